/*
 * Timer task that the engine posts to its handler; each run shows the engine's next image.
 */
package com.solmemex.dreamcatcher_lwp;

class ShowImageRunnable implements Runnable {
    final WallpaperEngine engine;
    
    ShowImageRunnable(WallpaperEngine engine) {
    this.engine = engine;
    }
    
	@Override public void run() {
		engine.showNextImage();
	}
}
