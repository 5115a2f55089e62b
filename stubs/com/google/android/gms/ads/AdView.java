/*
 * Stand-in for Google Mobile Ads' banner view: it can be inflated from a layout, takes the
 * request and serves no ad, so it stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	/**
	 * The real view reads its ad attributes from the layout; here they are ignored.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	/** Holds no ad, so there is nothing to release. */
	public void destroy() {
	}
}
