/*
 * Supplies the item views of the horizontal image strip on the settings screen. For each position
 * it decodes the item's asset, scales it to the activity's imageHeight with a proportional width,
 * and sets the checkbox drawable from ImageList.images. Touches on either the image or the
 * checkbox go to listeners that flip the same shared selection flag.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

public class ImageAdapter extends BaseAdapter {

	private ArrayList<ImageItem> images = null;
	final SettingsActivity settingsActivity;

	public ImageAdapter(SettingsActivity settingsActivity,
			ArrayList<ImageItem> images) {
		super();
		this.settingsActivity = settingsActivity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// ImageItem does not override hashCode, so this id comes from the object's identity hash.
		return images.get(position).hashCode();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only a missing row is inflated.
		if (convertView == null) {
			convertView = ((LayoutInflater) settingsActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.view_image, null);
		}
		ImageItem item = images.get(index);
		if (item != null) {

			ImageView imgView = (ImageView) convertView
					.findViewById(R.id.imageView);
			final ImageView checkBox = (ImageView) convertView
					.findViewById(R.id.txtCheckBox);
			Bitmap b = BitmapUtils.decodeAsset(settingsActivity, item
					.getFileName(), settingsActivity.decodeOptions);
			// The width keeps the aspect ratio at a fixed height. For example, an 800x600 asset
			// with imageHeight 300 gives 300/600*800 = 400. The float cast stops integer division
			// from truncating the ratio.
			int itemWidth = Math.round((float) settingsActivity.imageHeight / b
					.getHeight() * b.getWidth());
			convertView
					.setLayoutParams(new TwoWayView.LayoutParams(
							itemWidth, settingsActivity.imageHeight));
			Bitmap scaled = Bitmap.createScaledBitmap(b, itemWidth,
					settingsActivity.imageHeight, true);

			imgView.setImageBitmap(scaled);
			// The state is read from ImageList.images rather than from the adapter's list.
			// SettingsActivity passes that same list to this adapter.
			if (ImageList.images.get(index).isSelected()) {
				checkBox.setImageResource(android.R.drawable.checkbox_on_background);
			} else {
				checkBox.setImageResource(android.R.drawable.checkbox_off_background);
			}

			// New listeners are attached on every bind, so a recycled row always acts on its
			// current index.
			checkBox.setOnTouchListener(new CheckBoxTouchListener(this, index,
					checkBox));

			imgView.setOnTouchListener(new ImageTouchListener(this, index, checkBox));
		}
		return convertView;
	}
}
