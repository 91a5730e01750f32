/*
 * Runnable that, on API 11 and later, sets the owning activity's action bar background to the box
 * drawable; any exception, such as a missing action bar, is swallowed.
 */
package com.solmemex.dreamcatcher_lwp;

import android.os.Build;

class ActionBarBackgroundTask implements Runnable {

	final MainActivity activity;

	ActionBarBackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				activity
						.getActionBar()
						.setBackgroundDrawable(
								activity.getResources().getDrawable(
										R.drawable.box));
			}
		} catch (Exception e) {
		}
	}
}
