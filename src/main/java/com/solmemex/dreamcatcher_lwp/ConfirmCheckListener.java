/*
 * Dialog button listener that checks the given compound button whenever it is pressed, ignoring
 * which dialog button it was attached to.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class ConfirmCheckListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	private final CompoundButton button;

	ConfirmCheckListener(SettingsActivity activity, CompoundButton button) {
		this.activity = activity;
		this.button = button;

	}

	@Override public void onClick(DialogInterface dialog, int which) {
		button.setChecked(true);
	}

}
