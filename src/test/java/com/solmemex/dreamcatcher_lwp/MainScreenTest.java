/*
 * Robolectric tests of MainActivity covering: the button labels, ad container and action bar
 * background; the wallpaper button's fallback from the live wallpaper picker to the chooser and
 * then to a toast; navigation to settings; the share and developer search intents; and the offline
 * paths, where links only toast and no banner is added. Each test builds a fresh activity through
 * main(). offline and click are static so that SettingsScreenTest reuses them.
 */
package com.solmemex.dreamcatcher_lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Clears the active network so that isNetworkAvailable returns false. Only activities built
	 * after this call take their offline paths.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Returns the next intent the activity started, or null when none was started. The tests use
	 * this to tell a toast-only path from a launch.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void opensWithItsButtonsAdContainerAndActionBarBox() throws Exception {
		MainActivity activity = main();
		assertEquals("Set Wallpaper", ((Button) activity.findViewById(R.id.btnSetWallpaper)).getText());
		assertEquals("Settings", ((Button) activity.findViewById(R.id.btnSettings)).getText());
		assertEquals("Share This App", ((Button) activity.findViewById(R.id.btnShareThisApp)).getText());
		assertEquals("Apps By Developer",
				((Button) activity.findViewById(R.id.btnAppsByDeveloper)).getText());
		assertTrue(activity.findViewById(R.id.lnrAdContainer) instanceof LinearLayout);
		View bar = activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier("action_bar_container", "id", "android"));
		// The action bar background appears later, so this polls up to 500 times at 10 ms each,
		// about five seconds, before the check.
		for (int i = 0; i < 500 && ReflectionHelpers.getField(bar, "mBackground") == null; i++) {
			Thread.sleep(10);
		}
		// getCreatedFromResId gives the resource the drawable was loaded from, here the box
		// drawable.
		assertEquals(R.drawable.box, shadowOf(
				(Drawable) ReflectionHelpers.getField(bar, "mBackground"))
				.getCreatedFromResId());
	}

	@Test
	public void setWallpaperAsksForThisLiveWallpaper() {
		Intent started = click(main(), R.id.btnSetWallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		assertEquals(new ComponentName("com.solmemex.dreamcatcher_lwp",
				"com.solmemex.dreamcatcher_lwp.LiveWallpaperPhotos"), started
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void setWallpaperFallsBackToTheChooserThenToAToast() {
		MainActivity activity = main();
		// With activity checking on, starting an intent that nothing resolves fails. So on the
		// first click neither the picker nor the chooser starts, and only the toast appears.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertNull(click(activity, R.id.btnSetWallpaper));
		assertEquals("No Live Wallpaper chooser found", ShadowToast.getTextOfLatestToast());

		// Registers MainActivity's own activity info as a handler for the chooser action, so the
		// second click gets as far as the chooser.
		Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = activity.getPackageManager().resolveActivity(
				new Intent(activity, MainActivity.class), 0).activityInfo;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, info);
		assertEquals(chooser.getAction(), click(activity, R.id.btnSetWallpaper).getAction());
		assertEquals("Choose Dreamcatcher LWP App", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsButtonOpensSettings() {
		assertEquals(SettingsActivity.class.getName(),
				click(main(), R.id.btnSettings).getComponent().getClassName());
	}

	@Test
	public void shareSendsTheAppsTextOnline() {
		Intent share = click(main(), R.id.btnShareThisApp);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Dreamcatcher Live Wallpaper", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end is checked: the store details link for this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"details?id=com.solmemex.dreamcatcher_lwp"));
	}

	@Test
	public void moreAppsSearchesTheMarketOnline() {
		Intent more = click(main(), R.id.btnAppsByDeveloper);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example Publisher", more.getDataString());
	}

	@Test
	public void shareAndMoreAppsOfflineOnlyToast() {
		offline();
		MainActivity activity = main();
		// The toast record is reset for each button so that each assertion sees only that button's
		// toast.
		for (int id : new int[] {R.id.btnShareThisApp, R.id.btnAppsByDeveloper}) {
			ShadowToast.reset();
			assertNull(click(activity, id));
			assertEquals("Please check your internet connection.",
					ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void adsShowOnlineAndNoBannerOffline() {
		MainActivity activity = main();
		LinearLayout ads = activity.findViewById(R.id.lnrAdContainer);
		assertSame(activity.adView, ads.getChildAt(0));
		assertTrue(ads.getChildAt(0) instanceof AdView);
		// InterstitialAd.show logs one line under this tag, so a single entry means the screen
		// showed it once.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		// Only the activity built next sees no network, so it adds no banner.
		offline();
		assertEquals(0, ((LinearLayout) main().findViewById(R.id.lnrAdContainer)).getChildCount());
	}
}
