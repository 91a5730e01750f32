/*
 * Flips the shared selection flag of one image when the image itself is released, and updates that
 * row's checkbox drawable. This gives the same toggle as touching the checkbox.
 */
package com.solmemex.dreamcatcher_lwp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {

	private final int position;
	private final ImageView checkBox;
	final ImageAdapter adapter;

	ImageTouchListener(ImageAdapter adapter, int position, ImageView checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Fires only on ACTION_UP and only while the settings screen is not scrolling, so flinging
		// the strip leaves the selections alone.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& !adapter.settingsActivity.scrolling) {
			if (ImageList.images.get(position)
					.isSelected()) {
				checkBox.setImageResource(android.R.drawable.checkbox_off_background);
				ImageList.images.get(position).setSelected(false);
			} else {
				checkBox.setImageResource(android.R.drawable.checkbox_on_background);
				ImageList.images.get(position).setSelected(true);
			}
		}
		// The event stays unconsumed, so the image view's other touch handling still runs.
		return false;
	}
}
