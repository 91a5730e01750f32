/*
 * Handles the speed spinner on the settings screen. Each selection stores the chosen position
 * under "index", maps it to a delay in milliseconds kept in the activity's speed field, and
 * commits both under "speed" and "index" in one edit. The engine reads "speed" as its image change
 * interval.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class SpeedSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SettingsActivity activity;
	SpeedSpinnerListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt("index", position);
		// Positions run from 2 seconds up to seven days; for example, position 6 gives 60 * 5 *
		// 1000 = 300,000 ms, and position 10 gives 10,800,000 ms.
		switch (position)
		{
			case 0: activity.speed = 2 * 1000;break;
			case 1: activity.speed = 5 * 1000;break;
			case 2: activity.speed = 10 * 1000;break;
			case 3: activity.speed = 15 * 1000;break;
			case 4: activity.speed = 30 * 1000;break;
			case 5: activity.speed = 60 * 1000;break;
			case 6: activity.speed = 60 * 5 * 1000;break;
			case 7: activity.speed = 60 * 15 * 1000;break;
			case 8: activity.speed = 60 * 30 * 1000;break;
			case 9: activity.speed = 60 * 60 * 1000;break;
			case 10: activity.speed = 60 * 60 * 3 * 1000;break;
			case 11: activity.speed = 60 * 60 * 6 * 1000;break;
			case 12: activity.speed = 60 * 60 * 12 * 1000;break;
			case 13: activity.speed = 60 * 60 * 24 * 1000;break;
			case 14: activity.speed = 60 * 60 * 24 * 2 * 1000;break;
			case 15: activity.speed = 60 * 60 * 24 * 4 * 1000;break;
			// Seven days is 604,800,000 ms, which is below Integer.MAX_VALUE, so the int product does
			// not overflow.
			case 16: activity.speed = 60 * 60 * 24 * 7 * 1000;break;
			// Any position outside 0 to 16 falls back to 10,000 ms, the same as position 2 and the
			// engine's own default.
			default: activity.speed = 10 * 1000;break;
		}
	
		editor.putInt("speed", activity.speed);
		// commit writes synchronously, so the new values are stored before this method returns.
		editor.commit();
	}
	
	@Override public void onNothingSelected(AdapterView parent)
	{
	
	}

}
