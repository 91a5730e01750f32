/*
 * Ad listener that shows the activity's interstitial ad as soon as it reports loaded, checking
 * isLoaded first; load failures and openings are ignored.
 */
package com.solmemex.dreamcatcher_lwp;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

	final MainActivity activity;

	InterstitialAdListener(MainActivity activity) {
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
