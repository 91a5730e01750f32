/*
 * Click listener that starts the settings screen from the main activity, building the intent with
 * the application context.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenSettingsListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override public void onClick(View view)
	{
		Intent myIntent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
		activity.startActivity(myIntent);
	}
}
