// Stand-in for the ad service's banner sizes: only the height is used, as the banner's minimum.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * The real BANNER is also 320 wide.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
