/*
 * Click listener that, with a network available, opens this app's store page through a market URI
 * so the user can rate it; without one it shows a toast, and failure to start the activity is
 * ignored.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateAppListener implements View.OnClickListener {
	final SettingsActivity activity;

	RateAppListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		if (AppUtils.isNetworkAvailable(activity)) {
			try {
				Uri uri = Uri
						.parse("market://details?id=com.solmemex.dreamcatcher_lwp");
				Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(rateAppIntent);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(activity,
					"Please check your internet connection.",
					Toast.LENGTH_LONG).show();
		}
	}
}
