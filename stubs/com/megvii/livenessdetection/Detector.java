// Stand-in for the liveness detection engine (a third party's native engine, not rebuilt): the
// version the guide reports, and the detection of the action the screen asks for. The engine's
// model is a device here: a frame that decodes as an image shows a face doing the action asked
// for (success); a frame that is no image fails the detection. Without an action under way
// (after reset, before the screen names one) frames are not looked at.
package com.megvii.livenessdetection;

import android.graphics.BitmapFactory;

public class Detector {
    public static final String VERSION = "stand-in";

    /** What the screen hears of the detection of its action. */
    public interface DetectionListener {
        void onDetectionSuccess(int action, byte[] frame);

        void onDetectionFailed(int action);
    }

    private DetectionListener listener;
    /** The action under way; 0 for none. */
    private int action;

    public static String getVersion() {
        return VERSION;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /** Drops the action under way: frames are not looked at until the next action is named. */
    public void reset() {
        action = 0;
    }

    public void changeDetectionType(int action) {
        this.action = action;
    }

    /** Looks at one camera frame for the action under way and tells the listener. */
    public void doDetection(byte[] frame) {
        if (action == 0 || listener == null) {
            return;
        }
        int done = action;
        action = 0;
        boolean image = frame != null && BitmapFactory.decodeByteArray(frame, 0, frame.length) != null;
        if (image) {
            listener.onDetectionSuccess(done, frame);
        } else {
            listener.onDetectionFailed(done);
        }
    }
}
