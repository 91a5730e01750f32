/*
 * Ad listener that, once the banner ad loads, puts the activity's ad view into the given layout;
 * removing it first keeps a repeated load from adding it twice.
 */
package com.solmemex.dreamcatcher_lwp;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {

	final MainActivity activity;

	BannerAdListener(MainActivity mainActivity, LinearLayout layout) {
		super();
		this.activity = mainActivity;
		this.container = layout;
	}

	private final LinearLayout container;

	@Override public void onAdLoaded() {
		container.removeView(activity.adView);
		container.addView(activity.adView);
	}
}
