/*
 * Ad listener for the settings screen that shows its interstitial ad right after loading, if
 * isLoaded confirms it; load failures and openings are ignored.
 */
package com.solmemex.dreamcatcher_lwp;

import com.google.android.gms.ads.AdListener;

class SettingsInterstitialAdListener extends AdListener {

	final SettingsActivity activity;

	SettingsInterstitialAdListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override public void onAdFailedToLoad(int errorCode) {
	}

	@Override public void onAdLoaded() {
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
	}

	@Override public void onAdOpened() {
	}

}
