package com.solmemex.dreamcatcher_lwp;

import org.lucasr.twowayview.TwoWayView;

class PositionSelectionListener implements TwoWayView.OnScrollListener
{
	final SettingsActivity activity;
	
	PositionSelectionListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(TwoWayView view, int position)
	{
		// Position 0 turns scrolling off and positions 1 and 2 turn it on. Any other position
		// leaves it unchanged.
		switch (position)
		{
			case 0:
				activity.scrolling = false;
				break;
			case 1:
				activity.scrolling = true;
				break;
			case 2:
				activity.scrolling = true;
				break;
			
			default:
				break;
		}
		
	}
	
	@Override
	public void onScroll(TwoWayView view, int first, int visible, int total){
	}


}
