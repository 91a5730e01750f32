/*
 * Click listener that opens a live wallpaper picker by trying three intents in turn, each only if
 * the one before throws ActivityNotFoundException. First is the system preview for this package's
 * LiveWallpaperPhotos service, then the generic live wallpaper list with a toast telling the user
 * which entry to pick, then a vendor-specific action string. If none resolves, a toast says no
 * chooser was found, and any other exception is printed.
 */
package com.solmemex.dreamcatcher_lwp;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class WallpaperChooserListener implements View.OnClickListener {

	final MainActivity activity;

	WallpaperChooserListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		try {
			// The component name is built from the package name, so it points at this app's own
			// wallpaper service.
			try {
				// Launch a specific chooser activity
				ComponentName cn = new ComponentName(activity.getPackageName(),
						activity.getPackageName() + ".LiveWallpaperPhotos");
				Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
				activity.startActivity(i);
			} catch (android.content.ActivityNotFoundException e1) {
				try {
					// Launch Standard chooser activity
					Intent intent = new Intent(
							WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					activity.startActivity(intent);
					// The generic list cannot preselect this wallpaper, so the toast tells the
					// user which one to pick.
					Toast.makeText(activity, "Choose Dreamcatcher LWP App",
							Toast.LENGTH_LONG).show();
				} catch (android.content.ActivityNotFoundException e2) {
					try {
						// Launch Nook chooser activity
						Intent intent = new Intent();
						intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
						activity.startActivity(intent);
					} catch (android.content.ActivityNotFoundException e3) {
						Toast.makeText(activity,
								"No Live Wallpaper chooser found",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
