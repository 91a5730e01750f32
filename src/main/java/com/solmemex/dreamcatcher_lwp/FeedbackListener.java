/*
 * Click listener that opens a mail composer prefilled with a feedback address, subject and empty
 * body, through a system app chooser.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FeedbackListener implements View.OnClickListener {

	final SettingsActivity activity;

	FeedbackListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View view) {

		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			// The rfc822 type asks for apps that handle mail messages rather than any text sender.
			sendIntent.setType("message/rfc822");
			sendIntent
					.putExtra(Intent.EXTRA_EMAIL,
							new String[] {
								"feedback@wallpaper.example"
							});
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					"App Feedback : Dreamcatcher Live Wallpaper");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "");
			// createChooser makes the system show a picker; if no app can take the intent, the
			// catch shows a toast instead of crashing.
			activity.startActivity(Intent.createChooser(sendIntent,
					"Send mail"));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No email client is configured.",
					Toast.LENGTH_LONG).show();
		}
	}
}
