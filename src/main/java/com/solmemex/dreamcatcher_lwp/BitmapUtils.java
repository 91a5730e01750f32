/*
 * Loads bitmaps from the app's assets under a drawable/ folder and resizes bitmaps through a scale
 * matrix. decodeAsset serves ImageAdapter and passes the caller's decode options straight to the
 * decoder. scaleBitmap builds a new bitmap and does not recycle the source.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class BitmapUtils {

	/**
	 * Returns null if the asset cannot be opened or decoded. The exception is printed and not
	 * rethrown, so callers must handle a null result.
	 */
	public static Bitmap decodeAsset(Context context, String name,
			final BitmapFactory.Options options) {
		Bitmap bitmap = null;
		AssetManager assets = null;
		try {
			assets = context.getResources().getAssets();
			// Try-with-resources closes the stream even when decoding throws.
			try (InputStream stream = new BufferedInputStream(assets
					.open("drawable/" + name))) {
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
		int width = source.getWidth();
		int height = source.getHeight();
		// The factors are target size over source size on each axis. For example, 400x200 scaled
		// to 200x200 gives factors of 0.5 and 1.0, so the aspect ratio is not kept.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0, width, height,
				matrix, true);

		// This only requests a collection, and the runtime may ignore it.
		System.gc();
		return resizedBitmap;
	}

}
