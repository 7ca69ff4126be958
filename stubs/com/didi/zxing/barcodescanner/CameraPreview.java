// Stand-in for the scanner library's camera preview (the camera is a device): "opening the camera"
// loads the picture named by the system property "camera.picture", which then stands for every
// preview frame. Without a readable picture the camera reports an error.
package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraPreview extends FrameLayout {
    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";

    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);

        void cameraClosed();
    }

    private StateListener stateListener;
    private Bitmap frame;
    private boolean previewActive;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /** The current preview frame, or null while the camera is closed. */
    public Bitmap getFrame() {
        return frame;
    }

    public void resume() {
        if (previewActive) {
            return;
        }
        Bitmap picture = readPicture(System.getProperty(CAMERA_PICTURE_PROPERTY));
        if (picture == null) {
            if (stateListener != null) {
                stateListener.cameraError(new IOException("camera could not be opened"));
            }
            return;
        }
        frame = picture;
        previewActive = true;
        if (stateListener != null) {
            stateListener.previewSized();
            stateListener.previewStarted();
        }
    }

    private static Bitmap readPicture(String path) {
        if (path == null) {
            return null;
        }
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    public void pause() {
        if (!previewActive) {
            return;
        }
        previewActive = false;
        frame = null;
        if (stateListener != null) {
            stateListener.previewStopped();
            stateListener.cameraClosed();
        }
    }
}
