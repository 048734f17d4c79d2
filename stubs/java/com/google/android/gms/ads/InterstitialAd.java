// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// Always false here, unlike the SDK once an ad loads.
		return false;
	}

	public void show() {
	}
}
