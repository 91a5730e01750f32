/*
 * Lets tests drive LiveWallpaperPhotos as the wallpaper system would. The constructor creates the
 * service and turns the default display on. attach binds the service, attaches a new engine
 * through its IWallpaperService interface, makes it visible and runs the main looper so that
 * posted work completes. engine and shownImage read the service's current engine and its image by
 * reflection. Each attach replaces the engine the service holds.
 */
package com.solmemex.dreamcatcher_lwp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host side of Android's wallpaper system, which Robolectric lacks: it binds
 * LiveWallpaperPhotos and attaches an engine as the system does. Shared by Start and the tests.
 */
final class WallpaperHost {

	/** Replaces Robolectric's WallpaperManager shadow, which needs a class that SDK 35 lacks. */
	@Implements(WallpaperManager.class)
	public static class PlainWallpaperManager {
	}

	/** Keeps the engine that the service hands to the system. */
	static class Connection extends IWallpaperConnection.Stub {
		/**
		 * Set by attachEngine during attach, and null until the looper has run.
		 */
		IWallpaperEngine engine;

		@Override public void attachEngine(IWallpaperEngine engine, int displayId) {
			this.engine = engine;
		}

		@Override public void engineShown(IWallpaperEngine engine) {
		}

		/**
		 * No wallpaper file is handed back to the service.
		 */
		@Override public ParcelFileDescriptor setWallpaper(String name) {
			return null;
		}

		@Override public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
		}

		@Override public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors,
				int displayId) {
		}
	}

	/**
	 * The service is created with the host, so each host drives its own instance.
	 */
	final LiveWallpaperPhotos service = Robolectric.buildService(LiveWallpaperPhotos.class)
			.create().get();

	/** Turns the screen on, as the engine is visible only on a display that is on. */
	WallpaperHost() {
		DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(
				Display.DEFAULT_DISPLAY);
		// Only committedState changes, and the rest of the display info is passed back as it was
		// read.
		info.committedState = Display.STATE_ON;
		ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()),
				"changeDisplay", ClassParameter.from(int.class, Display.DEFAULT_DISPLAY),
				ClassParameter.from(DisplayInfo.class, info));
	}

	/** Attaches a new engine and makes it visible; returns the system's handle on it. */
	IWallpaperEngine attach(boolean preview) throws Exception {
		Connection connection = new Connection();
		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		// Passes the screen size from the service's display metrics, an empty padding rect and no
		// extras. preview is passed through unchanged.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(
				WallpaperService.SERVICE_INTERFACE))).attach(connection, new Binder(),
				WindowManager.LayoutParams.TYPE_WALLPAPER, preview, metrics.widthPixels,
				metrics.heightPixels, new Rect(), Display.DEFAULT_DISPLAY,
				WallpaperManager.FLAG_SYSTEM, null);
		// The first idle lets the service report its engine before connection.engine is read. The
		// second lets the work posted by setVisibility run.
		shadowOf(getMainLooper()).idle();
		connection.engine.setVisibility(true);
		shadowOf(getMainLooper()).idle();
		return connection.engine;
	}

	/** The engine the service holds now. */
	WallpaperEngine engine() {
		// Reads the service's private engine field, which each attach replaces.
		return ReflectionHelpers.getField(service, "engine");
	}

	/** The asset file that the engine shows. */
	String shownImage() {
		// Null when no image could be decoded, as the out-of-memory test shows.
		return ReflectionHelpers.getField(engine(), "currentImage");
	}
}
