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
		final ArrayList selectedImages = new ArrayList(Arrays.asList(owner.preferences
				.getString("selectedImages",
						"0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34")
				.split(",")));
		owner.imageHeight = owner.getResources().getDisplayMetrics().heightPixels / 4;
		owner.runOnUiThread(new Runnable() {
			@Override public void run() {
				owner.applySelectedImages(owner.imageHeight, selectedImages);
				new DismissDialogTask(SettingsLoadTask.this).run();
			}
		});
	}
}
