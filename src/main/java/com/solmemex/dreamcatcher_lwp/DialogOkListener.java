/*
 * Positive-button handler for the alerts that MessageDialogRunnable builds. It keeps a reference
 * to that runnable and performs no work of its own.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

	final MessageDialogRunnable parent;

	DialogOkListener(MessageDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// the dialog closes on its own
	}
}
