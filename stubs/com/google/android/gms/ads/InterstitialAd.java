/*
 * Stand-in for Google Mobile Ads' full-screen ad: it takes the unit id, the request and the
 * listener and serves no ad, so onAdLoaded never fires and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Drops the listener, unlike the real class, which keeps it.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
