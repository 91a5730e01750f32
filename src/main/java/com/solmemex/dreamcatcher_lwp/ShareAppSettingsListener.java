/*
 * Settings-screen copy of the share action: it sends a plain-text promotion with a store link
 * through ACTION_SEND, shows a toast and stops when no network is available, and silently ignores
 * any exception such as no receiving app.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShareAppSettingsListener implements View.OnClickListener {

	final SettingsActivity activity;

	ShareAppSettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		try {
			// Check for network.
			if (!AppUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity,
						"Please check your internet connection.",
						Toast.LENGTH_LONG).show();
				return;
			}

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Dreamcatcher Live Wallpaper");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Hey, look at this Dreamcatcher Live Wallpaper app. Its exciting. http://play.google.com/store/apps/details?id=com.solmemex.dreamcatcher_lwp");
			activity.startActivity(shareIntent);
		} catch (Exception e) {
		}
	}
}
