/*
 * Ad listener for the settings screen that, once the banner loads, puts the activity's ad view
 * into the given layout; removing it first keeps a repeated load from adding it twice.
 */
package com.solmemex.dreamcatcher_lwp;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class SettingsBannerAdListener extends AdListener {

	final SettingsActivity activity;

	SettingsBannerAdListener(SettingsActivity settingsActivity,
			LinearLayout layout) {
		super();
		this.activity = settingsActivity;
		this.container = layout;
	}

	private final LinearLayout container;

	@Override public void onAdLoaded() {
		container.removeView(activity.adView);
		container.addView(activity.adView);
	}
}
