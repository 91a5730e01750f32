package com.solmemex.dreamcatcher_lwp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

/**
 * Settings screen for the wallpaper. It reads the saved speed index, the speed and three trigger
 * flags (animation delay, shake, double tap) from a private preferences file. It shows a
 * horizontal strip of selectable images and writes the choices back when the user leaves. The
 * images load behind a progress dialog while SettingsLoadTask runs on its own thread. Leaving by
 * back or by any menu item goes through onBackPressed, which keeps the screen open until at least
 * one trigger and one image are selected.
 */
public class SettingsActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	Spinner speedSpinner = null;
	SharedPreferences preferences = null;
	AdView adView = null;
	ProgressDialog loadingDialog = null;
	private TextView labelText = null, rateThisAppText = null,
			shareThisAppText = null, moreAppText = null, emailText = null,
			extraText = null;
	int speed = 0;
	private int spinnerIndex = 0;
	/**
	 * ImageAdapter uses this height for each item's layout and scaled bitmap, and derives each
	 * width from it.
	 */
	int imageHeight = 0;
	private RelativeLayout animationDelayRow = null, shakePhoneRow = null,
			doubleTapRow = null;
	CheckBox animationDelayCheck = null, shakePhoneCheck = null,
			doubleTapCheck = null;
	LinearLayout divider = null;
	private ScrollView scrollView = null;
	/**
	 * These decode options are shared, and passed unchanged to every decodeAsset call that
	 * ImageAdapter makes.
	 */
	final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * The image and checkbox touch listeners read this flag and ignore a release while it is true.
	 * ScrollStateListener receives this activity.
	 */
	boolean scrolling = false;
	InterstitialAd interstitialAd;

	/**
	 * Marks image i selected only if the string form of i is in the list. For example, ["0","3"]
	 * selects the first and fourth images and clears all the others. It then attaches a new
	 * adapter over ImageList.images. Any exception is printed and swallowed.
	 */
	final void applySelectedImages(int imageHeight, ArrayList<String> selectedImages) {
		try {
			for (int i = 0; i < ImageList.images.size(); i++) {
				if (selectedImages.contains("" + i)) {
					ImageList.images.get(i).setSelected(true);
				} else {
					ImageList.images.get(i).setSelected(false);
				}
			}
			final TwoWayView lvItems = (TwoWayView) findViewById(R.id.lvItems);
			lvItems.setAdapter(new ImageAdapter(this, ImageList.images));
			scrollView.smoothScrollTo(1, 0);
			// The scroll listener is attached after the adapter.
			lvItems.setOnScrollListener(new ScrollStateListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same steps as MainActivity's banner loader, but with SettingsBannerAdListener.
	 * The view is added, the request is made, the view is removed, and then the listener is given
	 * the container.
	 */
	private void loadBannerAd() {
		if (AppUtils.isNetworkAvailable(this)) {
			try {
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);

				adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

				LinearLayout layout = (LinearLayout) findViewById(R.id.lnrAdContainer);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				layout.removeView(adView);
				adView.setAdListener(new SettingsBannerAdListener(this, layout));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.lnrAdContainer);
			layout.removeView(adView);
		}
	}

	@Override
	public void onBackPressed() {
		// Builds a comma-separated list of selected indexes. For example, selections 0, 2 and 5
		// give ",0,2,5", which becomes "0,2,5" once the leading comma is dropped. When nothing is
		// selected the string stays empty.
		String selectedImages = "";
		for (int i = 0; i < ImageList.images.size(); i++) {
			if (ImageList.images.get(i).isSelected()) {
				selectedImages += "," + i;
			}
		}
		if (selectedImages.startsWith(",")) {
			selectedImages = selectedImages.replaceFirst(",", "");
		}
		// The trigger check runs first, so when no trigger and no image are selected, only the
		// trigger message shows. In either failing case the activity stays open and nothing is
		// saved.
		if (!animationDelayCheck.isChecked() && !shakePhoneCheck.isChecked()
				&& !doubleTapCheck.isChecked()) {
			AppUtils.showMessage(this, "",
					"You can not uncheck all the methods.");
		} else if (selectedImages.equals("")) {
			AppUtils.showMessage(this, "", "Please select at-least one image.");
		} else {
			// Only the image list and the three flags are written here, not the index or the
			// speed. commit writes synchronously before the activity finishes.
			SharedPreferences.Editor prefsEditor = preferences.edit();
			prefsEditor.putString("selectedImages", selectedImages);

			prefsEditor.putBoolean("animationDelay",
					animationDelayCheck.isChecked());
			prefsEditor.putBoolean("shakePhone", shakePhoneCheck.isChecked());
			prefsEditor.putBoolean("doubleTap", doubleTapCheck.isChecked());
			prefsEditor.commit();
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Registered only on the shake and double-tap boxes; the animation-delay box has its own
		// listener. ConfirmCheckListener receives the box that triggered this.
		if (!animationDelayCheck.isChecked() && !shakePhoneCheck.isChecked()
				&& !doubleTapCheck.isChecked()) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setMessage("You can not uncheck all the methods.");
			b.setPositiveButton("OK", new ConfirmCheckListener(this,
					buttonView));
			b.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping anywhere on a row toggles its checkbox. For the shake and double-tap rows this
		// also runs onCheckedChanged, and for the delay row it runs MethodCheckListener.
		if (v == animationDelayRow) {
			animationDelayCheck.setChecked(!animationDelayCheck.isChecked());
		} else if (v == shakePhoneRow) {
			shakePhoneCheck.setChecked(!shakePhoneCheck.isChecked());
		} else if (v == doubleTapRow) {
			doubleTapCheck.setChecked(!doubleTapCheck.isChecked());
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		rateThisAppText = (TextView) findViewById(R.id.txtRateThisApp);
		shareThisAppText = (TextView) findViewById(R.id.txtShareThisApp);
		moreAppText = (TextView) findViewById(R.id.txtMoreApp);
		emailText = (TextView) findViewById(R.id.txtEmail);
		speedSpinner = (Spinner) findViewById(R.id.spinner);
		animationDelayRow = (RelativeLayout) findViewById(R.id.relAnimationDelay);
		shakePhoneRow = (RelativeLayout) findViewById(R.id.relShakePhone);
		doubleTapRow = (RelativeLayout) findViewById(R.id.relDoubleTap);
		animationDelayCheck = (CheckBox) findViewById(R.id.chkAnimationDelay);
		shakePhoneCheck = (CheckBox) findViewById(R.id.chkShakePhone);
		doubleTapCheck = (CheckBox) findViewById(R.id.chkDoubleTap);
		divider = (LinearLayout) findViewById(R.id.lnrDivider);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// These two listeners are set before the stored values are applied, so a stored value that
		// differs from the layout's initial state runs onCheckedChanged. The delay box gets its
		// listener only at the end of onCreate, so its initial value triggers nothing.
		shakePhoneCheck.setOnCheckedChangeListener(this);
		doubleTapCheck.setOnCheckedChangeListener(this);
		animationDelayRow.setOnClickListener(this);
		shakePhoneRow.setOnClickListener(this);
		doubleTapRow.setOnClickListener(this);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new SettingsInterstitialAdListener(this));
		try {
			// The action bar is set up only on API 11 and later, and any failure is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getActionBar();
				actionBar.setDisplayShowHomeEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.box));
			}
		} catch (Exception e) {
		}

		preferences = getSharedPreferences("LiveWallpaper_Pref_File",
				MODE_PRIVATE);
		// Defaults apply when a key is absent: index 2, speed 10000 and all three triggers on.
		spinnerIndex = preferences.getInt("index", 2);
		speed = preferences.getInt("speed", 10000);
		speedSpinner.setSelection(spinnerIndex);
		animationDelayCheck.setChecked(preferences.getBoolean(
				"animationDelay", true));
		shakePhoneCheck
				.setChecked(preferences.getBoolean("shakePhone", true));
		doubleTapCheck.setChecked(preferences.getBoolean("doubleTap", true));
		// The speed spinner and its divider are visible only while animation delay is on. This
		// sets their initial state.
		if (animationDelayCheck.isChecked()) {
			speedSpinner.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			speedSpinner.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		// The dialog is kept in a field so that onDestroy can dismiss it if it is still showing.
		loadingDialog = ProgressDialog.show(this, "", "Loading...");
		// SettingsLoadTask runs off the UI thread, so any view changes it makes must be posted
		// back to the UI thread.
		new Thread(new SettingsLoadTask(this)).start();
		loadBannerAd();
		speedSpinner.setOnItemSelectedListener(new SpeedSpinnerListener(this));

		animationDelayCheck.setOnCheckedChangeListener(new MethodCheckListener(
				this));
		rateThisAppText.setOnClickListener(new RateAppListener(this));
		shareThisAppText.setOnClickListener(new ShareAppSettingsListener(this));
		moreAppText.setOnClickListener(new MoreAppsSettingsListener(this));
		emailText.setOnClickListener(new FeedbackListener(this));
	}

	@Override
	public void onDestroy() {
		// Destroys the banner and closes a loading dialog that is still visible, so no window is
		// leaked when the activity ends.
		if (adView != null) {
			adView.destroy();
		}
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the up arrow enabled in onCreate, takes the same
		// validate-and-save path as back, and the item is reported as handled.
		onBackPressed();
		return true;
	}
}
