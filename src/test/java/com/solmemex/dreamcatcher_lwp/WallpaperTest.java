/*
 * Robolectric tests of the wallpaper engine, driven through WallpaperHost. They cover the
 * slideshow order and bitmap size, the timer across visibility changes, the double tap and shake
 * gestures and their settings, settings applied on the next show, engine replacement and destroy,
 * preview engines, and decode failure. Before each test, showWallpaper adds an accelerometer, sets
 * a 2000 ms speed, advances the clock and attaches a visible engine, so every test starts on
 * 1.jpg. Time moves only when wait or tap idles the main looper, which makes each timing exact.
 */
package com.solmemex.dreamcatcher_lwp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.IWallpaperEngine;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.PlainWallpaperManager.class)
public class WallpaperTest {

	/** Memory pressure: no image decodes, even at half size. */
	@Implements(BitmapFactory.class)
	public static class NoMemoryBitmapFactory {
		@Implementation
		protected static Bitmap decodeStream(InputStream is, Rect outPadding,
				BitmapFactory.Options opts) {
			// Thrown on every call whatever the options, so no retry inside the engine can
			// succeed.
			throw new OutOfMemoryError();
		}
	}

	private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.SENSOR_SERVICE);
	private WallpaperHost host;
	private IWallpaperEngine system;

	@Before
	public void showWallpaper() throws Exception {
		// The shadow SensorManager has no accelerometer until one is added, and shake() looks it
		// up by type.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		SettingsScreenTest.prefs().edit().putInt("speed", 2000).commit();
		// The host's clock starts at 100 ms, a device's long after ShakeDetector's first second.
		wait(1000);
		host = new WallpaperHost();
		system = host.attach(false);
	}

	/**
	 * Advances the main looper's clock by millis and runs everything that falls due, so the
	 * engine's timer fires exactly on schedule.
	 */
	private void wait(int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void tap(float x) throws Exception {
		// Only ACTION_DOWN events are sent, all at y=10. Two downs close enough in time and in x
		// count as a double tap.
		system.dispatchPointer(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		shadowOf(getMainLooper()).idle();
	}

	private void shake(float force) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Sends one accelerometer reading of {force, 0, 0} to every registered listener.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] {force, 0, 0}).build(), accelerometer);
	}

	private void setVisible(boolean visible) throws Exception {
		system.setVisibility(visible);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void showsEveryImageInListOrderScaledToTheScreen() {
		DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources()
				.getDisplayMetrics();
		// 36 steps over 35 images show the wrap: step 36 gives (36-1)%35+1 = 1, back to 1.jpg.
		for (int i = 1; i <= 36; i++) {
			assertEquals((i - 1) % 35 + 1 + ".jpg", host.shownImage());
			assertEquals(screen.widthPixels, host.engine().currentBitmap.getWidth());
			assertEquals(screen.heightPixels, host.engine().currentBitmap.getHeight());
			wait(2000);
		}
	}

	@Test
	public void timerAdvancesAndResumesTheRemainingTimeAfterHiding() throws Exception {
		wait(2000);
		assertEquals("2.jpg", host.shownImage());
		// Hiding also unregisters the shake detector from the sensors.
		wait(500);
		setVisible(false);
		assertFalse(shadowOf(sensors).hasListener(
				(ShakeDetector) ReflectionHelpers.getField(host.engine(),
						"shakeDetector")));
		wait(500);
		assertEquals("2.jpg", host.shownImage());
		setVisible(true);
		assertEquals("2.jpg", host.shownImage());
		// The interval keeps counting while hidden. 500 ms visible plus 500 ms hidden leave 1000
		// of the 2000 ms, so 3.jpg appears 1000 ms after showing again, not 1500.
		wait(900);
		assertEquals("2.jpg", host.shownImage());
		wait(100);
		assertEquals("3.jpg", host.shownImage());
	}

	@Test
	public void doubleTapAdvancesTheImage() throws Exception {
		// Taps 200 ms and 10 px apart count as a double tap.
		tap(100);
		wait(200);
		tap(110);
		assertEquals("2.jpg", host.shownImage());
	}

	@Test
	public void tapsTooSoonTooLateTooFarOrWithDoubleTapOffDoNotAdvance() throws Exception {
		// 50 ms apart is too soon, 600 ms is too late and 17 px is too far, so the limits lie
		// between these and the passing 200 ms and 10 px.
		tap(100);
		wait(50);
		tap(100);
		wait(600);
		tap(100);
		wait(200);
		tap(117);
		assertEquals("1.jpg", host.shownImage());
		// The last two taps at 117 are 200 ms and 0 px apart, a valid pair, so only the setting
		// keeps the image. The change applies without hiding the engine.
		SettingsScreenTest.prefs().edit().putBoolean("doubleTap", false).commit();
		wait(200);
		tap(117);
		assertEquals("1.jpg", host.shownImage());
	}

	@Test
	public void shakeAdvancesTheImage() {
		shake(12);
		assertEquals("2.jpg", host.shownImage());
	}

	@Test
	public void shakeNeedsMoreThanElevenOnceASecondWithShakePhoneOn() {
		// 11 is not enough. The first 12 advances, and a second 12 only 900 ms later is ignored.
		shake(11);
		assertEquals("1.jpg", host.shownImage());
		shake(12);
		wait(900);
		shake(12);
		assertEquals("2.jpg", host.shownImage());
		wait(200);
		// By now 1100 ms have passed since the counted shake, so only the cleared setting stops
		// this one.
		SettingsScreenTest.prefs().edit().putBoolean("shakePhone", false).commit();
		shake(12);
		assertEquals("2.jpg", host.shownImage());
	}

	@Test
	public void changedSettingsApplyWhenNextVisibleFromTheirFirstImage() throws Exception {
		wait(2000);
		// Indexes are zero-based and shown in list order, so "9,4" gives 5.jpg and then 10.jpg,
		// each for the new 5000 ms.
		SettingsScreenTest.prefs().edit().putString("selectedImages", "9,4").putInt("speed", 5000)
				.commit();
		// Saving alone changes nothing while the engine stays visible.
		assertEquals("2.jpg", host.shownImage());
		setVisible(false);
		setVisible(true);
		assertEquals("5.jpg", host.shownImage());
		wait(4900);
		assertEquals("5.jpg", host.shownImage());
		wait(100);
		assertEquals("10.jpg", host.shownImage());
	}

	@Test
	public void newEngineReplacesAndReleasesTheOldOneAsDoesDestroy() throws Exception {
		// Attaching again replaces the service's engine. The old engine drops its bitmap and its
		// pending showTask, as destroy does for the current one.
		WallpaperEngine first = host.engine();
		host.attach(false);
		WallpaperEngine second = host.engine();
		assertNotSame(first, second);
		assertNull(first.currentBitmap);
		assertFalse(first.handler.hasCallbacks(first.showTask));
		assertTrue(second.handler.hasCallbacks(second.showTask));
		host.service.onDestroy();
		assertNull(second.currentBitmap);
		assertFalse(second.handler.hasCallbacks(second.showTask));
	}

	@Test
	public void previewEngineKeepsTheRunningPosition() throws Exception {
		wait(2000);
		// A preview engine continues at 3.jpg, while the next normal engine starts again at 1.jpg.
		host.attach(true);
		assertEquals("3.jpg", host.shownImage());
		host.attach(false);
		assertEquals("1.jpg", host.shownImage());
	}

	@Test
	@Config(shadows = NoMemoryBitmapFactory.class)
	public void imagesThatNeverDecodeLeaveNothingShownAndTheTimerRunning() {
		// Nothing is ever shown, yet the next show is still scheduled.
		assertNull(host.shownImage());
		assertTrue(host.engine().handler.hasCallbacks(host.engine().showTask));
	}
}
