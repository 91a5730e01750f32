/*
 * Works with SettingsActivity through its preferences, its imageHeight field and
 * applySelectedImages. It hands itself to DismissDialogTask, which closes the loading dialog once
 * the rows are filled.
 */
package com.solmemex.dreamcatcher_lwp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the image list and the saved selection off the UI thread, then shows them in the list and
 * dismisses the loading dialog on the UI thread.
 */
class SettingsLoadTask implements Runnable {

	final SettingsActivity owner;

	SettingsLoadTask(SettingsActivity owner) {
		this.owner = owner;
	}

	@Override public void run() {
		// The list is still null when the wallpaper service has not started in this process.
		if (ImageList.images == null) {
			ImageList.loadImages();
		}
		// A saved "0,2" becomes ["0","2"], and the default string applies when nothing is saved.
		final ArrayList<String> selectedImages = new ArrayList<String>(Arrays.asList(owner.preferences
				.getString("selectedImages", WallpaperEngine.DEFAULT_SELECTED_IMAGES)
				.split(",")));
		// Rows are a quarter of the screen height, so an 800 px screen gives 200 px rows.
		owner.imageHeight = owner.getResources().getDisplayMetrics().heightPixels / 4;
		owner.runOnUiThread(new Runnable() {
			@Override public void run() {
				owner.applySelectedImages(owner.imageHeight, selectedImages);
				// The dialog is dismissed only after the rows are applied, and the settings tests
				// wait on exactly that dismissal.
				new DismissDialogTask(SettingsLoadTask.this).run();
			}
		});
	}
}
