/* Stand-in for the capture screen's camera and card detection engine (a device and an engine, not
 * rebuilt). The camera is the picture the system property "camera.picture" names, as the part's
 * other camera stand-ins: opening shows it in the preview, and it is every frame. A capture (the
 * shoot button, or by itself once recognition begins when the card asks for automatic detection)
 * takes it as the photo: the recognition runs for the config's countdown, then the photo goes to
 * the result callback, detected (SUCCESS) when the picture decodes as an image, failed otherwise.
 * The torch lightens the preview. */
package app.detection.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.didi.safety.god.ui.ImageDetector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import safety.god.config.ConfigHolder;

public class CaptureSession {
    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";

    /** The detection's progress and its result, told to the capture page. */
    public interface ResultCallback {
        void onCaptureStarted();

        void onProgress(int progress);

        void onRecognizeStart(DetectVideoInfo detectVideoInfo);

        void onPendingChanged(PendingState state);

        void onResult(DetectImageInfo photo, DetectImageInfo photoAlt, DetectImageInfo photoPlus, DetectVideoInfo videoInfo,
                      ImageDetector.DetectionResult detectionResult, boolean success, int detectResult, int detectCode);
    }

    /** A captured photo: its JPEG bytes and the card it shows. */
    public static class DetectImageInfo {
        public byte[] imageBytes;
        public int type;

        public DetectImageInfo(byte[] imageBytes, int type) {
            this.imageBytes = imageBytes;
            this.type = type;
        }
    }

    /** The recognition's record: its video file (none from a still camera) and its report fields. */
    public static class DetectVideoInfo {
        public final File videoFile;
        public final Map<String, Object> params = new HashMap<>();

        public DetectVideoInfo(File videoFile) {
            this.videoFile = videoFile;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    public final Activity activity;
    private final ImageView preview;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::upload;
    private ResultCallback callback;
    private int algoType;
    private String cardName;
    private int autoDetect;
    private byte[] frame;
    private boolean opened;
    private boolean recognizing;
    private boolean finished;
    private boolean paused;
    private DetectImageInfo photo;
    private DetectVideoInfo video;

    public CaptureSession(Activity activity, ImageView preview) {
        this.activity = activity;
        this.preview = preview;
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /** Sets the card to detect and forgets the last capture. */
    public void prepare(int algoType, String cardName, int autoDetect) {
        this.algoType = algoType;
        this.cardName = cardName;
        this.autoDetect = autoDetect;
        main.removeCallbacks(deliver);
        recognizing = false;
        finished = false;
        photo = null;
        video = null;
    }

    /** Opens the camera for the card; false when there is no camera picture. */
    public boolean open(int algoType, String cardName, int autoDetect) {
        prepare(algoType, cardName, autoDetect);
        opened = readFrame();
        return opened;
    }

    /** Focuses again: the frame is taken anew from the camera. */
    public void focus() {
        if (opened) {
            readFrame();
        }
    }

    /** Detection begins; a card detected automatically is captured at once. */
    public void beginRecording() {
        if (callback != null) {
            callback.onCaptureStarted();
        }
        if (autoDetect == 1) {
            capture();
        }
    }

    /** Takes the frame as the photo; its result comes after the recognition's countdown. */
    public void capture() {
        if (!opened || recognizing) {
            return;
        }
        recognizing = true;
        video = new DetectVideoInfo(null);
        video.params.put("cardName", cardName);
        video.params.put("algoType", algoType);
        photo = new DetectImageInfo(frame, algoType);
        if (callback != null) {
            callback.onRecognizeStart(video);
        }
        main.postDelayed(deliver, 800L + ConfigHolder.getInstance().getConfig().countdown * 1000L);
    }

    public boolean isFinished() {
        return finished;
    }

    /** Hands the finished capture to the callback, unless paused (resume hands it then). */
    public void upload() {
        if (!recognizing) {
            return;
        }
        finished = true;
        if (paused || callback == null) {
            return;
        }
        recognizing = false;
        boolean detected = photo.imageBytes != null
                && BitmapFactory.decodeByteArray(photo.imageBytes, 0, photo.imageBytes.length) != null;
        callback.onResult(photo, null, null, video,
                detected ? ImageDetector.DetectionResult.SUCCESS : ImageDetector.DetectionResult.FAILED,
                detected, detected ? 1 : 0, detected ? 0 : 1);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (finished && recognizing) {
            upload();
        }
    }

    /** Stops the recognition under way. */
    public void halt() {
        main.removeCallbacks(deliver);
        recognizing = false;
    }

    /** Closes the camera. */
    public void stop() {
        halt();
        opened = false;
        preview.setImageDrawable(null);
    }

    public void finish() {
        stop();
        callback = null;
    }

    public void enableTorch() {
        preview.setColorFilter(Color.argb(0x40, 0xFF, 0xFF, 0xFF), PorterDuff.Mode.SRC_ATOP);
    }

    public void disableTorch() {
        preview.clearColorFilter();
    }

    private boolean readFrame() {
        String path = System.getProperty(CAMERA_PICTURE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            frame = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
        preview.setImageBitmap(bitmap);
        return true;
    }
}
