/*
 * Click listener for the main screen that, when a network is available, opens the store's search
 * for the publisher's apps through a market URI; otherwise it shows a toast. Failure to start the
 * activity is silently ignored.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MoreAppsListener implements View.OnClickListener {

	final MainActivity activity;

	MoreAppsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		if (AppUtils.isNetworkAvailable(activity)) {
			try {
				Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(myAppLinkToMarket);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(activity,
					"Please check your internet connection.",
					Toast.LENGTH_LONG).show();
		}
	}
}
