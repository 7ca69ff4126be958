/*
 * Holds a single android.hardware.Camera handle and takes it through open, preview setup, preview
 * start and stop, capture and release, with one shared instance reached through a LazySingleton
 * factory. open must succeed before the other camera calls act: setupPreview, startPreview,
 * stopPreview and setPreviewCallback skip the camera when none is held, and takePicture falls back
 * to a null picture. setupPreview initializes CameraConfigManager once per instance and configures
 * it on every call. It then picks picture and preview sizes by aspect ratio and score.
 */
package app.telrerex;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import app.lifecycle.LazySingleton;
import app.router.spi.AppStateDelegate;

import java.io.IOException;
import java.util.List;

public class CameraManager {
    public static final String TAG = "c";
    public static int minWidth = 240;
    public static int minHeight = 240;
    public static int maxWidth = 320;
    public static int maxHeight = 320;
    /**
     * getInstance returns whatever this factory's get() yields; CameraManagerFactory.create builds
     * the manager.
     */
    public static LazySingleton<CameraManager> factory = new CameraManagerFactory();
    public final CameraConfigManager configManager;
    /**
     * Field initializers run before the constructor body, so this context is already set when the
     * no-argument constructor hands it to CameraConfigManager.
     */
    public final Context context = AppStateDelegate.getInstance().getAppContext();
    public Camera camera;
    /**
     * Set by the first setupPreview with an open camera and never cleared, so
     * configManager.initialize runs at most once per instance, even across release and open.
     */
    public boolean initialized;
    public boolean previewing;
    public Camera.PreviewCallback previewCallback;
    public Rect previewRect;
    public Rect screenRect;
    public final static int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * The creator argument is ignored; all setup happens in the no-argument constructor.
     */
    public CameraManager(CameraManagerFactory creator) {
        this();
    }

    public static CameraManager getInstance() {
        return factory.get();
    }

    private boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Opens the camera only when none is held, so repeated calls keep the same handle. Throws
     * IOException when the device lacks the camera feature or Camera.open returns null, and passes
     * on whatever Camera.open throws.
     */
    public void open() throws Exception {
        if (!hasCamera()) {
            throw new IOException("本设备没有相机");
        } else {
            if (this.camera == null) {
                try {
                    this.camera = Camera.open();
                    // Camera.open() with no id returns null when the device has no back-facing
                    // camera.
                    if (this.camera == null) {
                        throw new IOException();
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        }
    }

    public void release() {
        try {
            if (this.camera != null) {
                this.camera.setPreviewCallback(null);
                this.camera.release();
                // Clearing the handle lets a later open() acquire a camera again, and resetting
                // previewing lets startPreview run on it.
                this.camera = null;
                this.previewing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startPreview() {
        // If startPreview throws, previewing stays false so a later call tries again.
        if (this.camera != null && !this.previewing) {
            try {
                this.camera.startPreview();
                previewing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void stopPreview() {
        if (this.camera != null && this.previewing) {
            this.camera.stopPreview();
            this.previewing = false;
        }

    }

    public CameraManager() {
        this.configManager = new CameraConfigManager(this.context);
    }

    /**
     * Keeps the callback in the field even when no camera is open; this method applies it only to
     * a camera that is already open.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (this.camera != null) {
            this.camera.setPreviewCallback(previewCallback);
        }

        this.previewCallback = previewCallback;
    }

    public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback raw,
                            Camera.PictureCallback jpegCallback, Camera.PictureCallback postviewCallback) {
        try {
            this.camera.takePicture(shutterCallback, raw, jpegCallback, postviewCallback);
        } catch (Exception e) {
            // A capture that can't start (no camera open, or the camera refuses) hands a null
            // picture to the last callback, the one the camera would have given the picture to.
            if (postviewCallback != null) {
                postviewCallback.onPictureTaken(null, this.camera);
            }
        }

    }

    /**
     * Steps run in order: attach the surface, initialize the config manager once, configure it,
     * install the frame callback, then choose and apply sizes. A failure while choosing or
     * applying sizes is swallowed, which leaves the camera's earlier sizes in place.
     */
    public void setupPreview(SurfaceHolder holder, Camera.PreviewCallback previewCallback) throws IOException {
        if (this.camera != null) {
            this.camera.setPreviewDisplay(holder);
            if (!this.initialized) {
                this.initialized = true;
                this.configManager.initialize(this.camera);
            }

            this.configManager.configure(this.camera);
            this.camera.setPreviewCallback(previewCallback);

            try {
                Camera.Parameters params = this.camera.getParameters();
                // Picture sizes are limited to 2000 on each side, and the preview aims at
                // 1280x720.
                configureParameters(params, 2000, 1280, 720);
                this.camera.setParameters(params);
            } catch (Exception e) {
                ;
            }

        }
    }

    private void configureParameters(Camera.Parameters parameters, int maxJpegDimension,
                                     int requestedWidth, int requestedHeight) {
        // The picture target is 1.5 times the screen size, e.g. a 1080x1920 screen gives a
        // 1620x2880 target with ratio 0.5625.
        Camera.Size jpegSize = findBestSize(parameters.getSupportedPictureSizes(),
                DeviceUtils.getScreenWidth(context) * 3 / 2,
                DeviceUtils.getScreenHeight(context) * 3 / 2, maxJpegDimension);
        int previewWidth = requestedWidth;
        int previewHeight = requestedHeight;
        if (requestedWidth == 0 || requestedHeight == 0) {
            previewWidth = DeviceUtils.getScreenWidth(context);
            previewHeight = DeviceUtils.getScreenHeight(context);
        }

        Camera.Size previewSize = findBestSizeWithinBounds(parameters.getSupportedPreviewSizes(),
                previewWidth, previewHeight, 1280, 720);
        // Sizes are set only when both were found; if either search returns null, the parameters
        // stay as read.
        if (jpegSize != null && previewSize != null) {
            parameters.setPictureSize(jpegSize.width, jpegSize.height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Log.i(TAG, "jpegSize.width=: " + jpegSize.width + ", jpegSize.height=: " + jpegSize.height);
            Log.i(TAG, "previewSize.width=: " + previewSize.width + ", previewSize.height=: " + previewSize.height);
        }

    }

    // Picks the highest-scoring size whose aspect ratio is close to width/height,
    // first among sizes within the bounds, then among all sizes.
    public static Camera.Size findBestSizeWithinBounds(List<Camera.Size> sizes, int width, int height, int maxWidth, int maxHeight) {
        // The ratio is folded to at most 1 so orientation doesn't matter: 1280x720 and 720x1280
        // both give 0.5625.
        float screenRatio = width * 1.0F / (height * 1.0F);
        if (screenRatio > 1.0F) {
            screenRatio = 1.0F / screenRatio;
        }

        float bestScore = 0.0F;
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            float score = DeviceUtils.getPreviewRatio(size, width, height);
            float sizeRatio = size.height * 1.0F / size.width * 1.0F;
            if (sizeRatio > 1.0F) {
                sizeRatio = 1.0F / sizeRatio;
            }

            // bestScore starts at 0 and the test is strict, so a size scoring 0 or less is never
            // picked and ties keep the earlier size. The ratio tolerance rejects 4:3 (0.75)
            // against 16:9 (0.5625), which differ by 0.1875.
            if (score > bestScore && size.width <= maxWidth && (size.height <= maxHeight && Math.abs(screenRatio - sizeRatio) < 0.11)) {
                bestSize = size;
                bestScore = score;
            }
        }

        // The fallback drops the size bounds but keeps the ratio test. So null returns only when
        // no size both scores above 0 and lies within 0.11 of the ratio, as with an empty list.
        if (bestSize == null) {
            for (Camera.Size size : sizes) {
                float score = DeviceUtils.getPreviewRatio(size, width, height);
                float sizeRatio = size.height * 1.0F / size.width * 1.0F;
                if (sizeRatio > 1.0F) {
                    sizeRatio = 1.0F / sizeRatio;
                }

                if (score > bestScore && Math.abs(screenRatio - sizeRatio) < 0.11) {
                    bestSize = size;
                    bestScore = score;
                }
            }
        }

        return bestSize;
    }

    // Same as findBestSizeWithinBounds, with one limit for both width and height.
    public static Camera.Size findBestSize(List<Camera.Size> sizes, int width, int height, int maxWidthAndHeight) {
        float screenRatio = width * 1.0F / (height * 1.0F);
        if (screenRatio > 1.0F) {
            screenRatio = 1.0F / screenRatio;
        }

        float bestScore = 0.0F;
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            float score = DeviceUtils.getPreviewRatio(size, width, height);
            float sizeRatio = size.height * 1.0F / size.width * 1.0F;
            if (sizeRatio > 1.0F) {
                sizeRatio = 1.0F / sizeRatio;
            }

            // With the 2000 limit that configureParameters passes, 1920x1080 qualifies in this
            // first pass but 2592x1944 does not.
            if (score > bestScore && size.width <= maxWidthAndHeight && size.height <= maxWidthAndHeight && Math.abs(screenRatio - sizeRatio) < 0.11) {
                bestSize = size;
                bestScore = score;
            }
        }

        if (bestSize == null) {
            for (Camera.Size size : sizes) {
                float score = DeviceUtils.getPreviewRatio(size, width, height);
                float sizeRatio = size.height * 1.0F / size.width * 1.0F;
                if (sizeRatio > 1.0F) {
                    sizeRatio = 1.0F / sizeRatio;
                }

                if (score > bestScore && Math.abs(screenRatio - sizeRatio) < 0.11) {
                    bestSize = size;
                    bestScore = score;
                }
            }
        }

        return bestSize;
    }
}
