/*
 * Shows an alert with a title, a message and an OK button when run. Because it builds and shows a
 * dialog, run must execute on the UI thread, for example through runOnUiThread.
 */
package com.solmemex.dreamcatcher_lwp;

import android.app.Activity;
import android.app.AlertDialog;

class MessageDialogRunnable implements Runnable {

	private final Activity activity;
	private final String title, message;

	MessageDialogRunnable(Activity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(title);
		b.setMessage(message);
		b.setPositiveButton("OK", new DialogOkListener(this));
		b.show();
	}
}
