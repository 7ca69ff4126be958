/*
 * Runnable that, unless LivenessManager.a(manager).get() is true, passes nv21Data with a new
 * buffer of 4 bytes per pixel to LivenessManager.b(manager).a. It then logs the time taken and
 * passes the buffer on to LivenessManager.c(manager).a with the score settings. When the flag is
 * true, it instead calls removeCallbacksAndMessages(null) on LivenessManager.d(manager).
 */
package face.liveness.pipeline;

import app.upgrade.util.Logger;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessManager;

public class YuvToRgbaTask implements Runnable {

    public final LivenessManager manager;
    public final int width;
    public final int height;
    public final byte[] nv21Data;
    public final int rotation;
    public final boolean portrait;
    public final int minFaceSize;
    public final float blinkScore;
    public final float mouthScore;
    public final float headScore;

    public YuvToRgbaTask(LivenessManager manager, int width, int height, byte[] nv21Data,
                         int rotation, boolean portrait, int minFaceSize, float blinkScore, float mouthScore, float headScore) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.nv21Data = nv21Data;
        this.rotation = rotation;
        this.portrait = portrait;
        this.minFaceSize = minFaceSize;
        this.blinkScore = blinkScore;
        this.mouthScore = mouthScore;
        this.headScore = headScore;
    }

    @Override
    public void run() {
        if (!LivenessManager.a(manager).get()) {
            // Four bytes per pixel: a 640x480 frame needs 640 * 480 * 4 = 1,228,800 bytes.
            byte[] frameData = new byte[width * height * 4];
            long yuvToRGBATime = System.currentTimeMillis();
            // The angle passed is 360 minus rotation, so a rotation of 90 becomes 270 and a
            // rotation of 0 becomes 360.
            LivenessManager.b(manager).a(nv21Data, width, height, frameData, 360 - rotation, false);
            int w, h;
            // When portrait is true, width and height go on unchanged; when false they are
            // swapped, so a 640x480 frame is passed on as 480x640.
            if (portrait) {
                w = width;
                h = height;
            } else {
                w = height;
                h = width;
            }
            Logger.log("yuvToRGBA NV21 to Bitmap consume: " + (System.currentTimeMillis() - yuvToRGBATime) + "ms");
            LivenessManager.c(manager).a(frameData, w, h, minFaceSize, blinkScore, mouthScore, headScore);
        } else {
            LivenessManager.d(manager).removeCallbacksAndMessages(null);
        }
    }
}
