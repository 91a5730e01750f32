// Stand-in for the ad service's listener: no ad SDK is served here. Each callback does nothing
// unless a subclass overrides it.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}
}
