/*
 * Dialog button listener that re-checks the animation delay box on the settings screen reached
 * through the method listener, so at least one method is on again.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.DialogInterface;

class RestoreMethodListener implements DialogInterface.OnClickListener
{
	final MethodCheckListener listener;
	
	RestoreMethodListener(MethodCheckListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		listener.activity.animationDelayCheck.setChecked(true);
	}
	
}
