/*
 * Launcher screen. It shows a banner ad when a network is available, preloads an interstitial ad,
 * starts a background task for the action bar, and wires the buttons to listeners that set the
 * wallpaper, open settings, share the app and list other apps. The banner is destroyed together
 * with the activity.
 */
package com.solmemex.dreamcatcher_lwp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	private Button setWallpaperButton = null;
	private Button settingsButton = null;
	private Button shareButton = null;
	private Button appsButton = null;
	private Button moreButton = null;
	private Button emailButton = null;
	AdView adView = null;
	InterstitialAd interstitialAd;

	/**
	 * The banner loads only when AppUtils reports a network. The view is removed again right after
	 * loadAd, and BannerAdListener is given the container layout.
	 */
	private void loadBannerAd() {
		if (AppUtils.isNetworkAvailable(this)) {
			try {
				// Each call creates a new AdView and overwrites the field.
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);

				adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

				LinearLayout layout = (LinearLayout) findViewById(R.id.lnrAdContainer);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				layout.removeView(adView);
				adView.setAdListener(new BannerAdListener(this, layout));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.lnrAdContainer);
			// In this branch adView keeps whatever value it already had, which is null on the
			// first call.
			layout.removeView(adView);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Layout'taki componentler buraya bağlamı

		setWallpaperButton = (Button) findViewById(R.id.btnSetWallpaper);
		settingsButton = (Button) findViewById(R.id.btnSettings);
		shareButton = (Button) findViewById(R.id.btnShareThisApp);
		appsButton = (Button) findViewById(R.id.btnAppsByDeveloper);

		// ActionBarBackgroundTask runs on a plain thread, off the UI thread.
		new Thread(new ActionBarBackgroundTask(this)).start();

		loadBannerAd();
		// The interstitial is requested on every create, with no network check, unlike the banner.
		// InterstitialAdListener receives this activity.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		// Each button gets its own listener object, and each of those objects holds this activity.
		setWallpaperButton.setOnClickListener(new WallpaperChooserListener(this));

		settingsButton.setOnClickListener(new OpenSettingsListener(this));
		shareButton.setOnClickListener(new ShareAppListener(this));
		appsButton.setOnClickListener(new MoreAppsListener(this));
	}

	@Override
	public void onDestroy() {
		// A banner exists only if loadBannerAd found a network.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
