/*
 * Captures one frame together with its width, height, stride, mode and three thresholds, so that
 * FaceDetector.runDetect can process it later on whatever thread runs the task.
 */
package app.face.manager.task;

import android.util.Log;

import app.face.manager.FaceSdk;

public class RealDetectTask implements Runnable {

    public final FaceDetector detector;
    /**
     * The array is kept by reference, so changes the caller makes to the buffer before the task
     * runs are what detection sees.
     */
    public final byte[] data;
    public final int width;
    public final int height;
    public final int stride;
    public final int mode;
    public final float thresholdOne;
    public final float thresholdTwo;
    public final float thresholdThree;

    public RealDetectTask(FaceDetector detector, byte[] data, int width, int height, int stride, int mode, float thresholdOne, float thresholdTwo, float thresholdThree) {
        this.detector = detector;
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.mode = mode;
        this.thresholdOne = thresholdOne;
        this.thresholdTwo = thresholdTwo;
        this.thresholdThree = thresholdThree;
    }

    @Override
    public void run() {
        // Any Throwable from detection is logged and reported instead of propagating out of run to
        // the executing thread.
        try {
            FaceDetector.runDetect(detector, data, width, height, stride, mode, thresholdOne, thresholdTwo, thresholdThree);
        } catch (Throwable e) {
            Log.e("BelvinexManager", "realDetect : ", e);
            FaceSdk.reportError(e);
        }
    }
}
