/*
 * Callback that ShakeDetector invokes once for each reading it reports as a shake.
 */
package com.solmemex.dreamcatcher_lwp;

public interface ShakeListener {
	void onShake();
}
