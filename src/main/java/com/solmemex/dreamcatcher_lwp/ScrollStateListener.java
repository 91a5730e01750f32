/*
 * Copies the image strip's scroll state into SettingsActivity's scrolling flag. While the flag is
 * set, a lift on an image or its box does not flip the selection, as SettingsScreenTest checks by
 * calling this listener directly.
 */
package com.solmemex.dreamcatcher_lwp;

import org.lucasr.twowayview.TwoWayView;

class ScrollStateListener implements TwoWayView.OnScrollListener
{
	final SettingsActivity activity;
	
	ScrollStateListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(TwoWayView view, int scrollState)
	{
		// Idle turns scrolling off, and a touch scroll or a fling turns it on. Any other state
		// leaves it unchanged.
		switch (scrollState)
		{
			case SCROLL_STATE_IDLE:
				activity.scrolling = false;
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				activity.scrolling = true;
				break;
			case SCROLL_STATE_FLING:
				activity.scrolling = true;
				break;
			
			default:
				break;
		}
		
	}
	
	/**
	 * Position updates are ignored, because only the state transitions matter to the flag.
	 */
	@Override
	public void onScroll(TwoWayView view, int first, int visible, int total){
	}


}
