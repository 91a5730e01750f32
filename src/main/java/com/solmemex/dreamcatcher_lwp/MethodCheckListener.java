/*
 * Reacts to a change of any method check box by reading all three boxes from the settings screen
 * rather than the changed one. The speed spinner and its divider are visible only while the
 * animation delay box is checked. If all three are off, a dialog appears whose OK button re-checks
 * the animation delay box.
 */
package com.solmemex.dreamcatcher_lwp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

class MethodCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsActivity activity;
	
	MethodCheckListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		
		if (activity.animationDelayCheck.isChecked())
		{
			activity.speedSpinner.setVisibility(View.VISIBLE);
			activity.divider.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.speedSpinner.setVisibility(View.GONE);
			activity.divider.setVisibility(View.GONE);
		}
		
		// Example: with shake and double tap already off, unchecking animation delay makes all
		// three false and opens the dialog.
		if (!activity.animationDelayCheck.isChecked() && !activity.shakePhoneCheck.isChecked() && !activity.doubleTapCheck.isChecked())
		{
			AlertDialog.Builder myDialog = new AlertDialog.Builder(activity);
			myDialog.setMessage("You can not uncheck all the methods.");
			myDialog.setPositiveButton("OK", new RestoreMethodListener(this));
			myDialog.show();
		}
	
	}
	
}
