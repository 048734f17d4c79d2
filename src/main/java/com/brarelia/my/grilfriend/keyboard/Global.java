package com.brarelia.my.grilfriend.keyboard;

import android.graphics.Bitmap;

/**
 * Process-wide mutable settings shared by all activities. Static values reset when the process
 * restarts, so choices meant to last, like Theme_position, are also saved to preferences.
 */
public class Global {
	// google play application link
	public static String moreapplink = "market://search?q=pub:Example+Developer";

	/**
	 * Callers append a package name, giving a store page such as ...details?id=a.b.
	 */
	public static String applink = "https://play.google.com/store/apps/details?id=";

	// Ads ID start

	public static String banner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String banner1 = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static String interstial = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";

	// Ads ID end

	// server link with appname start.................

	public static String ExitURL = "http://feeds.example/prankcall/exit.xml";
	public static String HelptodeveloperURL = "http://feeds.example/prankcall/helptodev.xml";
	public static String TicktostartURL = "http://feeds.example/prankcall/ticktostart.xml";
	public static String HoriZontal_URL = "http://feeds.example/prankcall/horizontalads.xml";
	/**
	 * Read as XML of <item> elements with name, Applink and iconlink children.
	 */
	public static String GIFT_URL = "http://feeds.example/prankcall/gifturl.xml";

	// server link with appname end.....................

	public static String isadornot = "0";

	// Clock images position for save clock image
	public static int clock_position = 0;

	// Theme images position for save Theme image
	public static int Theme_position = 0;

	// Background images for set and display
	public static int[] backgroundId = { R.drawable.choose_photo, R.drawable.image2,
			R.drawable.image3, R.drawable.image4, R.drawable.image5,
			R.drawable.image6, R.drawable.image7, R.drawable.image8,
			R.drawable.image9, R.drawable.image10 };

	// Background images position for save background image
	public static int background_position = 0;

	// Theme images for set and display
	public static int[] THEMEId = { R.drawable.theme1, R.drawable.theme2,
			R.drawable.theme3, R.drawable.theme4, R.drawable.theme5,
			R.drawable.theme6, R.drawable.theme7, R.drawable.theme8,
			R.drawable.theme9, R.drawable.theme10 };

	public static Bitmap tmpbitmap = null;

}
