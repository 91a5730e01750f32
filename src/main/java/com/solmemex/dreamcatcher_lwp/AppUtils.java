/*
 * Two static helpers that both screens share. isNetworkAvailable reads the active network from
 * ConnectivityManager. showMessage hands an OK-only dialog to MessageDialogRunnable and posts it
 * to the activity's UI thread.
 */
package com.solmemex.dreamcatcher_lwp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppUtils {

	/**
	 * True when the active network is connected. Ads, sharing and the store links need it.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the result is false, so callers treat that case as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Shows an OK-only dialog, built on the activity's UI thread.
	 */
	public static void showMessage(Activity activity, String title, String message) {
		activity.runOnUiThread(new MessageDialogRunnable(activity, title, message));
	}
}
