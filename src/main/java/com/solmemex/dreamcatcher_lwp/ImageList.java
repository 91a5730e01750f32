/*
 * Keeps the process-wide list of wallpaper images in a static field. The adapter, the touch
 * listeners and the settings screen all read and change it by index. loadImages replaces the list
 * with a new one, so any selection flags set before that call are lost.
 */
package com.solmemex.dreamcatcher_lwp;

import java.util.ArrayList;

public class ImageList {

	/**
	 * Stays null until loadImages runs, which LiveWallpaperPhotos.onCreate does. Other code
	 * indexes this list with no null check.
	 */
	public static ArrayList<ImageItem> images = null;

	/**
	 * Fills 35 entries, all selected, so index i holds file (i+1).jpg. For example, index 0 is
	 * 1.jpg and index 34 is 35.jpg. SettingsActivity stores selections by these zero-based
	 * indexes.
	 */
	public static void loadImages() {
		images = new ArrayList<ImageItem>();
		images.add(new ImageItem("1.jpg", true));
		images.add(new ImageItem("2.jpg", true));
		images.add(new ImageItem("3.jpg", true));
		images.add(new ImageItem("4.jpg", true));
		images.add(new ImageItem("5.jpg", true));
		images.add(new ImageItem("6.jpg", true));
		images.add(new ImageItem("7.jpg", true));
		images.add(new ImageItem("8.jpg", true));
		images.add(new ImageItem("9.jpg", true));
		images.add(new ImageItem("10.jpg", true));
		images.add(new ImageItem("11.jpg", true));
		images.add(new ImageItem("12.jpg", true));
		images.add(new ImageItem("13.jpg", true));
		images.add(new ImageItem("14.jpg", true));
		images.add(new ImageItem("15.jpg", true));
		images.add(new ImageItem("16.jpg", true));
		images.add(new ImageItem("17.jpg", true));
		images.add(new ImageItem("18.jpg", true));
		images.add(new ImageItem("19.jpg", true));
		images.add(new ImageItem("20.jpg", true));
		images.add(new ImageItem("21.jpg", true));
		images.add(new ImageItem("22.jpg", true));
		images.add(new ImageItem("23.jpg", true));
		images.add(new ImageItem("24.jpg", true));
		images.add(new ImageItem("25.jpg", true));
		images.add(new ImageItem("26.jpg", true));
		images.add(new ImageItem("27.jpg", true));
		images.add(new ImageItem("28.jpg", true));
		images.add(new ImageItem("29.jpg", true));
		images.add(new ImageItem("30.jpg", true));
		images.add(new ImageItem("31.jpg", true));
		images.add(new ImageItem("32.jpg", true));
		images.add(new ImageItem("33.jpg", true));
		images.add(new ImageItem("34.jpg", true));
		images.add(new ImageItem("35.jpg", true));
	}
}
