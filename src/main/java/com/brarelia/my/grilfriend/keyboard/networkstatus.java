/*
 * Reports through one shared instance whether the active network is Wi-Fi or mobile and is
 * connected or connecting.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class networkstatus {

	private static networkstatus instance = new networkstatus();
	static Context context;
	ConnectivityManager connectivityManager;
	boolean connected = false;

	/**
	 * Stores ctx in the static field and returns the single instance; isOnline reads only its own
	 * argument.
	 */
	public static networkstatus getInstance(Context ctx) {
		context = ctx;
		return instance;
	}

	public Boolean isOnline(Context con) {
		// Reset on each call so no earlier result carries over; any other network type leaves it
		// false.
		connected = false;
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
			}
			return connected;
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}

}
