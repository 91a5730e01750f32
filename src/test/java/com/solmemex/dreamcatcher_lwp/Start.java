/*
 * Builds MainActivity from the package's launch intent and prints its title and button labels. It
 * then attaches a wallpaper engine through WallpaperHost and prints the shown asset and its bitmap
 * size. The PlainWallpaperManager shadow is what lets WallpaperHost run on this SDK.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app on Robolectric, as the launcher and the wallpaper system would, and prints what a
 * user sees. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.PlainWallpaperManager.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solmemex.dreamcatcher_lwp");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		System.out.println("Main screen: " + main.getTitle());
		for (int id : new int[] {R.id.btnSetWallpaper, R.id.btnSettings, R.id.btnShareThisApp,
				R.id.btnAppsByDeveloper}) {
			System.out.println("  [" + ((Button) main.findViewById(id)).getText() + "]");
		}
		WallpaperHost host = new WallpaperHost();
		// false asks for a home screen engine rather than a preview.
		host.attach(false);
		// The bitmap is scaled to the screen, so the printed size is the screen's width and
		// height.
		System.out.println("Wallpaper shows assets/drawable/" + host.shownImage() + " at "
				+ host.engine().currentBitmap.getWidth() + "x"
				+ host.engine().currentBitmap.getHeight());
	}
}
