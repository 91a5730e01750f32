/*
 * Forwards shake events to the engine, which advances to the next image only while the shakePhone
 * preference, default true, is on.
 */
package com.solmemex.dreamcatcher_lwp;

class ShakeListenerAdapter implements ShakeListener {
	final WallpaperEngine engine;

	ShakeListenerAdapter(WallpaperEngine engine) {
		this.engine = engine;
	}

	@Override public void onShake() {
		if (engine.prefs.getBoolean("shakePhone", true))
		engine.showNextImage();
	}
}
