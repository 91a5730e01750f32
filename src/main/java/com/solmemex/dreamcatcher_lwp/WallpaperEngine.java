/*
 * Live wallpaper engine that shows a slideshow of asset images chosen in the settings, drawn
 * fitted to the screen. A handler timer, a double tap and a phone shake each call showNextImage,
 * which decodes the next image, draws it and reschedules the timer. Preference changes only raise
 * a flag; the engine reloads settings and restarts the slideshow the next time it becomes visible.
 * The slideshow position lives on the wallpaper service, so it is shared with other engines of
 * that service. Visibility and surface callbacks either show a new image or redraw the current one
 * and resume the timer for the remaining time.
 */
package com.solmemex.dreamcatcher_lwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Engine is an inner class of WallpaperService, so each instance is bound to the service passed to
 * the constructor.
 */
public class WallpaperEngine extends WallpaperService.Engine implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    // Tools
    final LiveWallpaperPhotos photos;
    private int screenHeight = 0; // full screen height
    private int screenWidth = 0; // full screen width
    /**
     * A no-argument Handler posts to the looper of the thread that creates the engine, so timed
     * image changes run on that thread.
     */
    final Handler handler = new Handler();

    // Settings
    SharedPreferences prefs = null;
    private boolean settingsChanged = false;
    /**
     * Field initializers run after the superclass constructor, so the surface holder already
     * exists here.
     */
    private Rect surfaceFrame = getSurfaceHolder().getSurfaceFrame();

    // Data
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Fallback decoding options with inSampleSize 2, which halves each dimension and so cuts pixel
     * memory to about a quarter.
     */
    private final BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
    Bitmap currentBitmap = null;
    private String currentImage = null;
    /**
     * Milliseconds between images; loadSettings sets it from the "speed" preference.
     */
    private long delay = 10000;
    /**
     * Time of the last image change from currentMillis, used to work out how much of the delay is
     * left when the wallpaper returns.
     */
    private long lastShowTime = 0;
    private String[] images = null; // selected images filenames
    /** The selectedImages preference's default, shared with the settings screen. */
    static final String DEFAULT_SELECTED_IMAGES =
            "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34";
    /**
     * Guards the recursive skip in showNextImage so it stops after every image has failed once.
     */
    private int scaleFailures = 0; // images in a row that failed even at half size

    // Drawing
    private Paint paint = null;

    // Touch
    private long lastTapTime = 0;
    /**
     * X of the last ACTION_DOWN, compared with the next tap to detect a double tap at about the
     * same place.
     */
    private float lastTapX = 0;

    // Sensor
    private SensorManager sensorManager = null;
    /**
     * Registered as the accelerometer listener only while the wallpaper is visible.
     */
    private ShakeDetector shakeDetector = null;

    public WallpaperEngine(LiveWallpaperPhotos photos) {
        // photos.super() is the qualified superclass constructor call an inner class needs to
        // attach this engine to its service.
        photos.super();
        this.photos = photos;

        // Load preferences
        prefs = photos.getSharedPreferences("LiveWallpaper_Pref_File",
                Context.MODE_PRIVATE);
        // Calling the listener once by hand only sets settingsChanged, which the constructor
        // clears again below, so startup does not count as a change.
        prefs.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(prefs, null);

        // Bitmap options
        decodeOptions.inSampleSize = 1;
        decodeOptions.inDither = false;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        scaledOptions.inSampleSize = 2;
        scaledOptions.inDither = false;
        scaledOptions.inPurgeable = true;
        scaledOptions.inInputShareable = true;
        settingsChanged = false;

        // Drawing initializations
        paint = new Paint();
        paint.setAlpha(255);
        // Screen size is read before any drawing because drawBitmap scales every image to it.
        updateScreenSize();
        try {

            sensorManager = (SensorManager) photos
                    .getSystemService(Context.SENSOR_SERVICE);
            shakeDetector = new ShakeDetector();
            // Shakes reach the engine through the adapter, which also checks the shakePhone
            // preference.
            shakeDetector.setListener(new ShakeListenerAdapter(this));
        } catch (Exception e) {
            // Sensor not found
            e.printStackTrace();
            Log.e("Error in Sensor", "Sensor Not Supported : " + e.toString());
        }
    }

    /**
     * Scales the bitmap to the full screen size, keeps the scaled one as currentBitmap and paints
     * it at the top-left over white. Null input is only logged.
     */
    private void drawBitmap(Bitmap b) {

        if (b == null) {

            Log.d("LiveWallpaperAlpha", "b == null!");
            return;
        }

        SurfaceHolder surfaceHolder = getSurfaceHolder();
        if (surfaceFrame == null) {
            Log.d("LiveWallpaperAlpha", "surfaceFrame == null");
        }

        // Fit the bitmap to the screen
        b = BitmapUtils.scaleBitmap(b, screenWidth, screenHeight);

        currentBitmap = b;
        // The unscaled bitmap is no longer referenced here, so a collection is requested before
        // drawing.
        System.gc();

        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            // lockCanvas can return null when the surface is not ready, in which case nothing is
            // drawn.
            if (canvas != null && b != null) {
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(b, 0, 0, paint);
            }
        } finally {
            // unlockCanvasAndPost must follow every successful lock or the surface stays locked;
            // the finally block ensures that even if drawing throws.
            if (canvas != null) {
                try {
                    surfaceHolder.unlockCanvasAndPost(canvas);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws a single line of white 28-pixel text centered on a black surface, read from the
     * surface frame at call time; showNextImage uses it when no images are selected.
     */
    private void drawText(String text) {
        SurfaceHolder surfaceHolder = getSurfaceHolder();
        Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
        Canvas canvas = null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                canvas.drawText(
                        text,
                        surfaceFrame.right / 2,
                        surfaceFrame.bottom / 2,
                        paint);
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Reads the delay and the list of selected images from preferences. When "animationDelay" is
     * off, a fixed long delay replaces "speed". A changed selection string resets the shared
     * slideshow position to 0. The selection is a comma-separated list of positions in ImageList,
     * and images is filled in ImageList order, not in the order listed: for example, "3,1" gives
     * the file names of entries 1 and 3, in that order.
     */
    private void loadSettings() {
        try {
            if (prefs.getBoolean("animationDelay", true)) {
                delay = prefs.getInt("speed", 10000);
            } else {
                // Timed changes are off: use a very long delay
                delay = 50065408L;
            }
            String selectedImages = prefs
                    .getString("selectedImages", DEFAULT_SELECTED_IMAGES);
            // On first load the service has no selection yet, so it takes the stored one without
            // resetting the index.
            if (photos.selectedImages.equals("")) {
                photos.selectedImages = selectedImages;
            }
            if (!photos.selectedImages.equals(selectedImages)) {
                photos.selectedImages = selectedImages;
                photos.imageIndex = 0;
            }
            String[] positions = null;

            // A string with no comma is one position, such as "5", which becomes a one-element
            // array.
            if (selectedImages.contains(",")) {
                positions = selectedImages.split(",");
            } else {
                positions = new String[] {
                    selectedImages
                };
            }
            images = new String[positions.length];

            // Make a list of indices of the selected images
            ArrayList<String> indices = new ArrayList<String>();
            for (int x = 0; x < positions.length; x++) {
                indices.add(positions[x]);
            }

            // index counts matched entries, so each selected file goes into the next free slot of
            // images.
            int index = 0;
            for (int i = 0; i < ImageList.images.size(); i++) {
                if (indices.contains(i + "")) {
                    images[index] = ImageList.images.get(i).getFileName();
                    index += 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * nanoTime never jumps with wall-clock changes, so elapsed times stay correct; dividing by
     * 1,000,000 gives milliseconds, for example 2,500,000,000 ns is 2,500 ms.
     */
    private long currentMillis() {
        return System.nanoTime() / 1000000;
    }

    /**
     * Reads the default display's full pixel size into screenWidth and screenHeight for scaling
     * images.
     */
    private void updateScreenSize() {
        // Get the screen size
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) photos
                .getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    /**
     * Shows the image at photos.imageIndex, advances that index with wrap-around, and reschedules
     * the timer while visible. After an OutOfMemoryError it retries at half size; if that also
     * fails, it recurses to the following image, until every selected image has failed in a row.
     */
    protected void showNextImage() {

        Log.e("LiveWallpaperAlpha", "showNewImage : index = "
                + photos.imageIndex);

        try {

            // With nothing selected, a message is drawn instead of an image, and the timer is
            // still rescheduled below.
            if (images == null || images.length <= 0) {
                // Show No images found
                drawText(photos.getString(R.string.no_images_found));
            } else {

                // imageIndex lives on the service, so every engine the service creates shares
                // this position.
                String img = images[photos.imageIndex];
                // Wrap-around example with 3 images: at index 2 the engine shows images[2] and the
                // index becomes 0.
                photos.imageIndex += 1;
                if (photos.imageIndex >= images.length) {
                    photos.imageIndex = 0;
                }

                if (currentBitmap != null) {
                    // The old bitmap is recycled before decoding the next one so both are not held
                    // in memory at once.
                    currentBitmap.recycle();
                }
                currentBitmap = null;
                System.gc();

                try {
                    currentImage = img;
                    currentBitmap = BitmapUtils.decodeAsset(photos, img,
                            decodeOptions);
                    drawBitmap(currentBitmap);
                } catch (OutOfMemoryError e) {
                    try {
                        System.gc();
                        Log.e("LiveWallpaperAlpha",
                                "Image too big, attempting to scale.");
                        currentBitmap = BitmapUtils.decodeAsset(photos, img,
                                scaledOptions);
                        drawBitmap(currentBitmap);
                        Log.e("LiveWallpaperAlpha", "Scale successful.");
                    } catch (OutOfMemoryError e1) {
                        Log.e("LiveWallpaperAlpha", "Scale failed: " + img);
                        // The index has already advanced, so the recursive call tries the
                        // following image. When all have failed, nothing is shown.
                        if (++scaleFailures < images.length) {
                            showNextImage();
                            return;
                        }
                        currentImage = null;
                    }
                }
            }
            // Any run that reaches here, shown or given up, resets the failure count and replaces
            // a pending timer with one fresh timer.
            scaleFailures = 0;
            handler.removeCallbacks(showTask);
            // The timer is posted only while visible; onVisibilityChanged starts it again on
            // return.
            if (isVisible()) {
                Log.e("Timer", "Delay = " + delay);
                handler.postDelayed(showTask, delay);
                lastShowTime = currentMillis();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Holds this engine, and is created during construction before the constructor body runs, so
     * it exists before any callback uses it.
     */
    final Runnable showTask = new ShowImageRunnable(this);

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        Log.e("LiveWallpaper", "onCreate");

        super.onCreate(surfaceHolder);

        // A preview engine leaves the shared slideshow position alone, while the real wallpaper
        // starts from the first image.
        if (!isPreview()) {
            photos.imageIndex = 0;
        }
        // Touch events are needed for double-tap detection in onTouchEvent.
        setTouchEventsEnabled(true);
        loadSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending timer stops showTask from running on a destroyed engine;
        // unregistering the preference listener ends callbacks into it.
        handler.removeCallbacks(showTask);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Log.e("LiveWallpaper", "onSharedPreferenceChanged");

        // Settings have change, so we'll need to reset the animation later when
        // the user switches back to the wallpaper
        settingsChanged = true;
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        super.onSurfaceChanged(holder, format, width, height);
        Log.e("LiveWallpaper", "onSurfaceChanged : index = "
                + photos.imageIndex);
        Log.e("size", width + " : " + height + " ==== " + screenWidth + " : "
                + screenHeight);

        // Remove any pending image show callbacks
        handler.removeCallbacks(showTask);
        updateScreenSize();

        // The extra 100 ms avoids scheduling a tiny remainder: with delay 10,000 and 9,950 ms
        // elapsed, 10,050 >= 10,000, so the next image is shown now.
        if (currentImage == null
                || currentMillis() - lastShowTime + 100 >= delay) {
            showNextImage();
            lastShowTime = currentMillis();
        } else {
            if (currentBitmap != null && currentBitmap.isRecycled()) {
                currentBitmap = BitmapUtils.decodeAsset(photos, currentImage,
                        scaledOptions);
            } else {
                currentBitmap = BitmapUtils.decodeAsset(photos, currentImage,
                        scaledOptions);
            }
            // The current image is redrawn from the half-size decode, fitted again to the possibly
            // new screen size.
            drawBitmap(currentBitmap);

            // We still have some time left on the current image, so set it to
            // continue
            handler.postDelayed(showTask, delay
                    - (currentMillis() - lastShowTime));
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);

        // No timer runs without a surface; the next visibility or surface change restarts it.
        handler.removeCallbacks(showTask);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Only ACTION_DOWN events count as taps; moves and ups are passed straight to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long time = currentMillis();
            // If the touch is between 100ms to 500ms, we will consider that
            // we've got a double tap
            if (time - lastTapTime < 500 && time - lastTapTime > 100) {
                // Check that X is also close to the previous tap
                if (Math.abs(x - lastTapX) < 17
                        && prefs.getBoolean("doubleTap", true)) {
                    // The user double tapped, loadnew image
                    showNextImage();
                }
            }
            // Every tap becomes the reference for the next, so a third quick tap can pair with the
            // second.
            lastTapTime = time;
            lastTapX = x;
        }

        super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Log.e("LiveWallpaper", "onVisibilityChanged : visible = " + visible);

        // When visible, shakes are listened for at the UI sensor rate and the slideshow resumes;
        // when hidden, shakes and the timer both stop.
        if (visible) {

            if (sensorManager != null) {
                sensorManager.registerListener(shakeDetector,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI);
            }

            // Clearing currentImage forces the check below to show a new image with the reloaded
            // settings.
            if (settingsChanged) {
                // Settings have changed we're back from preferences, so reset
                // the animation to apply our new settings
                settingsChanged = false;
                currentImage = null;
                // Load preferences
                loadSettings();
            }

            // Same 100 ms rule as in onSurfaceChanged: show the next image if the delay has nearly
            // run out, otherwise redraw the current one and post the remainder.
            if (currentImage == null
                    || currentMillis() - lastShowTime + 100 >= delay) {
                showNextImage();
            } else {
                if (currentBitmap != null && currentBitmap.isRecycled()) {
                    currentBitmap = BitmapUtils.decodeAsset(photos,
                            currentImage, scaledOptions);
                } else {
                    currentBitmap = BitmapUtils.decodeAsset(photos,
                            currentImage, scaledOptions);
                }
                drawBitmap(currentBitmap);

                // We still have some time left on the current image, so set it
                // to continue
                handler.postDelayed(showTask, delay
                        - (currentMillis() - lastShowTime));
            }
        } else {
            if (sensorManager != null) {
                sensorManager.unregisterListener(shakeDetector);
            }
            // Removing the timer while hidden means no image changes happen off screen.
            handler.removeCallbacks(showTask);
        }
    }
}
