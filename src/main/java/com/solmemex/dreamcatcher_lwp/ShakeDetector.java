/*
 * Sensor callback that forwards qualifying readings to a single ShakeListener. It keeps the time
 * of the last report in a field so that reports are spaced out.
 */
package com.solmemex.dreamcatcher_lwp;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {

	/**
	 * This starts at 0, so the first qualifying reading always passes the interval check.
	 */
	private long lastShakeTime;
	private ShakeListener listener;

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent se) {
		long now = System.currentTimeMillis();
		// first axis above 11, reported at most once per second
		if (se.values[0] > 11.0F && (now - lastShakeTime) > 1000L) {
			lastShakeTime = now;
			// setListener must be called before readings arrive, because listener is used here
			// without a null check.
			listener.onShake();
		}
	}
}
