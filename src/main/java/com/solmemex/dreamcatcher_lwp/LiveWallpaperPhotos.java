/*
 * Wallpaper service that loads the image list when created and hands out a WallpaperEngine. It
 * tracks only the most recent engine. Before it creates a new engine, and when it is destroyed, it
 * recycles the old engine's current bitmap and removes the engine's pending show task from its
 * handler.
 */
package com.solmemex.dreamcatcher_lwp;

import android.service.wallpaper.WallpaperService;
import android.util.Log;

public class LiveWallpaperPhotos extends WallpaperService {

	private WallpaperEngine engine = null;

	int imageIndex = 0;

	String selectedImages = "";

	@Override
	public void onCreate() {
		// The static list is filled before super.onCreate, and so before any engine can be
		// created.
		ImageList.loadImages();
		super.onCreate();
	}

	@Override
	// WallpaperService classından türeyen bir Engine oluşturan fonksiyon
	public Engine onCreateEngine() {
		// The cleanup sits inside try, so a failure there still lets a new engine be created and
		// returned.
		if (engine != null) {
			// release the previous engine's bitmap and pending callbacks
			try {
				if (engine.currentBitmap != null) {
					engine.currentBitmap.recycle();
					engine.currentBitmap = null;
				}
				engine.handler.removeCallbacks(engine.showTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
			engine = null;
			System.gc();
		}
		Log.e("LiveWallpaper", "onCreateEngine");
		engine = new WallpaperEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		// This is the same release as in onCreateEngine, done before the service is torn down.
		if (engine != null) {
			try {
				if (engine.currentBitmap != null) {
					engine.currentBitmap.recycle();
					engine.currentBitmap = null;
				}
				engine.handler.removeCallbacks(engine.showTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
			engine = null;
			System.gc();
		}
		super.onDestroy();
	}
}
