/*
 * Robolectric tests of SettingsActivity covering: how saved preferences appear when the screen
 * opens; how lifts on an image or its box change the shared ImageList unless the strip is
 * scrolling; how the speed spinner and method boxes save and refuse to leave every method
 * unchecked; and what back saves or refuses. settings() builds the screen, waits for the
 * background load and lays the strip out, so preferences must be written before calling it.
 * ImageList.images is static and shared with the activity, so tests set selections on it directly.
 */
package com.solmemex.dreamcatcher_lwp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	/**
	 * This is the same preference file the app reads and writes, so values put here before
	 * settings() are what the load task sees.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				"LiveWallpaper_Pref_File", Context.MODE_PRIVATE);
	}

	/** Opens the screen and waits until SettingsLoadTask has filled the strip. */
	static SettingsActivity settings() throws InterruptedException {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The dialog is closed from work posted to the main looper. Each pass therefore sleeps to
		// let the background load run and then idles the looper, and 500 passes cap the wait at
		// about five seconds.
		for (int i = 0; i < 500 && activity.loadingDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		TwoWayView strip = activity.findViewById(R.id.lvItems);
		// Measuring at 480 wide and up to 800 tall and then laying out makes the strip create its
		// rows, so getChildAt can return them.
		strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		strip.layout(0, 0, 480, strip.getMeasuredHeight());
		return activity;
	}

	/**
	 * The row's check icon is an ImageView with id txtCheckBox. The position counts visible
	 * children, which match list positions while the strip is unscrolled.
	 */
	static ImageView box(SettingsActivity activity, int position) {
		return ((TwoWayView) activity.findViewById(R.id.lvItems)).getChildAt(position)
				.findViewById(R.id.txtCheckBox);
	}

	/**
	 * Tells the icons apart by the resource they were created from, for example
	 * checkbox_on_background for a selected image.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * A lone ACTION_UP at (1,1) with no DOWN before it is enough for the row listeners to act on.
	 */
	static void lift(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void opensWithTheSavedImagesSpeedAndMethods() throws Exception {
		// Saves selection "0,2", speed index 5 and shake off. The asserts below show that the
		// unsaved delay and double tap options default to checked.
		prefs().edit().putString("selectedImages", "0,2").putInt("index", 5)
				.putBoolean("shakePhone", false).commit();
		SettingsActivity activity = settings();
		assertEquals("Loading...", shadowOf(activity.loadingDialog).getMessage());
		assertFalse(activity.loadingDialog.isShowing());
		TwoWayView strip = activity.findViewById(R.id.lvItems);
		// The list holds 35 images, the same 35 that WallpaperTest cycles through.
		assertEquals(35, strip.getAdapter().getCount());
		// Each row takes the height that SettingsLoadTask derived.
		assertEquals(activity.imageHeight, strip.getChildAt(0).getLayoutParams().height);
		assertTrue(activity.imageHeight > 0);
		assertEquals(android.R.drawable.checkbox_on_background, icon(box(activity, 0)));
		assertEquals(android.R.drawable.checkbox_off_background, icon(box(activity, 1)));
		assertEquals(android.R.drawable.checkbox_on_background, icon(box(activity, 2)));
		// There are 17 speed choices, and index 5 is the one just saved.
		assertEquals(17, activity.speedSpinner.getCount());
		assertEquals(5, activity.speedSpinner.getSelectedItemPosition());
		assertTrue(activity.animationDelayCheck.isChecked());
		assertFalse(activity.shakePhoneCheck.isChecked());
		assertTrue(activity.doubleTapCheck.isChecked());
	}

	@Test
	public void liftOnImageOrBoxFlipsSelectionUnlessScrolling() throws Exception {
		SettingsActivity activity = settings();
		View item = ((TwoWayView) activity.findViewById(R.id.lvItems)).getChildAt(1);
		// Image 1 starts selected under the default selection. A lift on its picture clears it,
		// and a lift on its box selects it again.
		lift(item.findViewById(R.id.imageView));
		assertFalse(ImageList.images.get(1).isSelected());
		assertEquals(android.R.drawable.checkbox_off_background, icon(box(activity, 1)));
		lift(box(activity, 1));
		assertTrue(ImageList.images.get(1).isSelected());
		assertEquals(android.R.drawable.checkbox_on_background, icon(box(activity, 1)));

		// The strip's scroll listener is read by reflection so the scroll states can be driven
		// without a real gesture.
		TwoWayView.OnScrollListener scroll = ReflectionHelpers.getField(
				activity.findViewById(R.id.lvItems), "mOnScrollListener");
		scroll.onScrollStateChanged(null, TwoWayView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		lift(box(activity, 1));
		// The image is still selected because the lift came during a touch scroll.
		assertTrue(ImageList.images.get(1).isSelected());
		scroll.onScrollStateChanged(null, TwoWayView.OnScrollListener.SCROLL_STATE_IDLE);
		lift(box(activity, 1));
		assertFalse(ImageList.images.get(1).isSelected());
	}

	@Test
	public void speedChoiceIsSavedFromTheDefaultToBothEnds() throws Exception {
		SettingsActivity activity = settings();
		// With nothing saved, opening the screen stores index 2 and its speed of 10000 ms.
		assertEquals(2, prefs().getInt("index", -1));
		assertEquals(10000, prefs().getInt("speed", 0));
		// Positions 0 and 16 are the two ends of the 17 choices: 2000 ms, and 604800000 ms, which
		// is seven days.
		int[] positions = {0, 16};
		int[] speeds = {2000, 604800000};
		for (int i = 0; i < 2; i++) {
			activity.speedSpinner.setSelection(positions[i]);
			// The selection callback runs from the looper, so the looper is idled before the saved
			// values are read.
			shadowOf(getMainLooper()).idle();
			assertEquals(positions[i], prefs().getInt("index", -1));
			assertEquals(speeds[i], prefs().getInt("speed", 0));
		}
	}

	@Test
	public void rowTapsFlipTheirBoxesAndDelayBoxShowsTheSpinner() throws Exception {
		SettingsActivity activity = settings();
		// Tapping a row toggles its box. Shake starts checked, so one tap clears it.
		activity.findViewById(R.id.relShakePhone).performClick();
		assertFalse(activity.shakePhoneCheck.isChecked());
		activity.findViewById(R.id.relAnimationDelay).performClick();
		assertFalse(activity.animationDelayCheck.isChecked());
		// Clearing the delay box hides the speed spinner and its divider, and checking it again
		// shows them.
		assertEquals(View.GONE, activity.speedSpinner.getVisibility());
		assertEquals(View.GONE, activity.divider.getVisibility());
		activity.findViewById(R.id.relAnimationDelay).performClick();
		assertEquals(View.VISIBLE, activity.speedSpinner.getVisibility());
		assertEquals(View.VISIBLE, activity.divider.getVisibility());
	}

	@Test
	public void uncheckingTheLastMethodIsUndoneByOk() throws Exception {
		SettingsActivity activity = settings();
		// The last box unchecked is checked again, whichever it is.
		CheckBox[] last = {activity.doubleTapCheck, activity.animationDelayCheck};
		CheckBox[] other = {activity.animationDelayCheck, activity.doubleTapCheck};
		// Shake is cleared first. In each round, clearing one box leaves another checked and
		// raises no dialog. Clearing the last checked box raises the warning, and OK checks that
		// box again.
		activity.shakePhoneCheck.setChecked(false);
		ShadowAlertDialog.reset();
		for (int i = 0; i < 2; i++) {
			other[i].setChecked(false);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			last[i].setChecked(false);
			assertEquals("You can not uncheck all the methods.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			ShadowAlertDialog.getLatestAlertDialog().getButton(
					DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(getMainLooper()).idle();
			assertTrue(last[i].isChecked());
			assertFalse(other[i].isChecked());
			// Restores the pair and clears the dialog record before the second round.
			other[i].setChecked(true);
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void backSavesTheSelectionAndMethodsAndLeaves() throws Exception {
		SettingsActivity activity = settings();
		// Selects images 0, 4 and 7 in the shared list, which are saved as "0,4,7".
		for (int i = 0; i < 35; i++) {
			ImageList.images.get(i).setSelected(i == 0 || i == 4 || i == 7);
		}
		activity.doubleTapCheck.setChecked(false);
		// A null menu item takes the same path as back: it saves and finishes.
		activity.onOptionsItemSelected(null);
		assertTrue(activity.isFinishing());
		assertEquals("0,4,7", prefs().getString("selectedImages", null));
		// Delay and shake were never changed, so they save as true, and only double tap saves as
		// false.
		assertTrue(prefs().getBoolean("animationDelay", false));
		assertTrue(prefs().getBoolean("shakePhone", false));
		assertFalse(prefs().getBoolean("doubleTap", true));
	}

	@Test
	public void backWithNoMethodOrNoImageShowsWhyAndStays() throws Exception {
		SettingsActivity activity = settings();
		activity.animationDelayCheck.setChecked(false);
		activity.shakePhoneCheck.setChecked(false);
		activity.doubleTapCheck.setChecked(false);
		// Clearing the third box raises the warning. Cancelling it instead of pressing OK leaves
		// all three unchecked.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// With no method checked, back refuses and repeats the warning.
		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertEquals("You can not uncheck all the methods.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		activity.doubleTapCheck.setChecked(true);
		for (ImageItem item : ImageList.images) {
			item.setSelected(false);
		}
		// With a method checked but no image selected, back shows the image warning instead.
		// Neither attempt finishes or saves the selection.
		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertEquals("Please select at-least one image.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.isFinishing());
		assertNull(prefs().getString("selectedImages", null));
	}

	@Test
	public void rateOpensThisAppsStorePage() throws Exception {
		SettingsActivity activity = settings();
		assertEquals("market://details?id=com.solmemex.dreamcatcher_lwp",
				MainScreenTest.click(activity, R.id.txtRateThisApp).getDataString());
	}

	@Test
	public void feedbackMailsTheAddressOrToastsWithoutAMailApp() throws Exception {
		SettingsActivity activity = settings();
		Intent chooser = MainScreenTest.click(activity, R.id.txtEmail);
		// The feedback click starts a chooser that wraps the mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@wallpaper.example",
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With activity checking on, the chooser cannot start, and the activity shows a toast
		// instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertNull(MainScreenTest.click(activity, R.id.txtEmail));
		assertEquals("No email client is configured.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareMoreAppsAndAdsWorkHereTooAndLinksToastOffline() throws Exception {
		SettingsActivity activity = settings();
		assertEquals(Intent.ACTION_SEND,
				MainScreenTest.click(activity, R.id.txtShareThisApp).getAction());
		assertEquals("market://search?q=pub:Example Publisher",
				MainScreenTest.click(activity, R.id.txtMoreApp).getDataString());
		assertEquals(activity.adView,
				((LinearLayout) activity.findViewById(R.id.lnrAdContainer)).getChildAt(0));
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		MainScreenTest.offline();
		// A second screen built offline has no banner, and its share, more apps and rate links
		// only toast.
		activity = settings();
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.lnrAdContainer)).getChildCount());
		for (int id : new int[] {R.id.txtShareThisApp, R.id.txtMoreApp, R.id.txtRateThisApp}) {
			ShadowToast.reset();
			assertNull(MainScreenTest.click(activity, id));
			assertEquals("Please check your internet connection.",
					ShadowToast.getTextOfLatestToast());
		}
	}
}
