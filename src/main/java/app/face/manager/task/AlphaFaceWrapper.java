/*
 * Wraps a single AlphaFaceNative detector so that no call into it can throw out to the caller.
 * Each method passes its arguments on unchanged and returns the detector's result. If the detector
 * throws any Throwable, the method reports it through FaceSdk.reportError and returns a fixed
 * fallback value instead. ModelInitTask reaches this wrapper through EngineRegistry and calls
 * modelInit with the model directory path. The engine is marked ready only after modelInit
 * succeeds, and every detect, liveness and conversion call shares the same detector.
 */
package app.face.manager.task;

import android.graphics.Bitmap;

import com.didichuxing.sdk.alphaface.core.AlphaFaceNative;

import app.face.manager.FaceSdk;

public class AlphaFaceWrapper {

    /**
     * One detector is created per wrapper and never replaced, and every method below calls into
     * it.
     */
    public final AlphaFaceNative detector = new AlphaFaceNative();

    /**
     * Returns false both when the detector reports failure and when it throws, so callers see the
     * two cases alike.
     */
    public boolean modelInit(String modelPath) {
        try {
            return detector.modelInit(modelPath);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return false;
        }
    }

    /**
     * Returns null when the call throws, so callers must null-check before reading the box array.
     */
    public int[] maxFaceDetect(byte[] data, int width, int height, int mode, float thresholdOne, float thresholdTwo, float thresholdThree) {
        try {
            return detector.maxFaceDetect(data, width, height, mode, thresholdOne, thresholdTwo, thresholdThree);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return null;
        }
    }

    /**
     * A failure here is only logged and reported; the caller gets no signal back.
     */
    public void setModelLayers(int layer1, int layer2, int layer3, int layer4, int layer5, int layer6, int layer7, int layer8, int layer9, int layer10, int layer11, int layer12, int layer13, int layer14, int layer15, int layer16, int layer17) {
        try {
            detector.setModelLayers(layer1, layer2, layer3, layer4, layer5, layer6, layer7, layer8, layer9, layer10, layer11, layer12, layer13, layer14, layer15, layer16, layer17);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
        }
    }

    /**
     * Unlike the other methods, a failure here is reported without printing a stack trace.
     */
    public boolean modelUnInit() {
        try {
            return detector.modelUnInit();
        } catch (Throwable e) {
            FaceSdk.reportError(e);
            return false;
        }
    }

    /**
     * Returns null when the call throws, like maxFaceDetect.
     */
    public float[] qualityDetect(byte[] data, int width, int height) {
        try {
            return detector.qualityDetect(data, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return null;
        }
    }

    /**
     * A thrown error yields 0, the same value a real score of zero would give.
     */
    public double attackDetect(byte[] data, int width, int height) {
        try {
            return detector.attackDetect(data, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return 0;
        }
    }

    /**
     * On failure a new zero-filled array of length 3 is returned rather than null, so reading
     * indexes 0 to 2 still works.
     */
    public float[] livenessDetect(byte[] data, int width, int height, int mode, float thresholdOne, float thresholdTwo, float thresholdThree) {
        try {
            return detector.livenessDetect(data, width, height, mode, thresholdOne, thresholdTwo, thresholdThree);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return new float[3];
        }

    }

    /**
     * The fallback is a zero-filled array of length 7, so reading indexes up to 6 stays valid.
     */
    public int[] livenessProcess(int mode, int index) {
        try {
            return detector.livenessProcess(mode, index);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return new int[7];
        }
    }

    /**
     * The output buffer comes from the caller and is passed through as it is; a throw yields 0.
     */
    public int compressBitmap(Bitmap bitmap, int quality, byte[] output, boolean flag) {
        try {
            return detector.compressBitmap(bitmap, quality, output, flag);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return 0;
        }
    }

    public int compressRGBA(byte[] rgbaData, int width, int height, int quality, byte[] output, boolean flag) {
        try {
            return detector.compressRGBA(rgbaData, width, height, quality, output, flag);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return 0;
        }
    }

    /**
     * Like the two compress methods, this returns 0 when the detector throws.
     */
    public int yuvToRGBA(byte[] yuvData, int width, int height, byte[] rgbaData, int mode, boolean flag) {
        try {
            return detector.yuvToRGBA(yuvData, width, height, rgbaData, mode, flag);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return 0;
        }
    }

    /**
     * Returns false both when the thresholds are rejected and when the call throws.
     */
    public boolean setLivenessThres(int mode, float thresholdOne, float thresholdTwo, float thresholdThree, float thresholdFour, float thresholdFive) {
        try {
            return detector.setLivenessThres(mode, thresholdOne, thresholdTwo, thresholdThree, thresholdFour, thresholdFive);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return false;
        }
    }

    public int addWaterMark(byte[] data, int width, int height, byte[] mark, int size) {
        try {
            return detector.addWaterMark(data, width, height, mark, size);
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return 0;
        }
    }

    /**
     * Returns an empty string when the call throws.
     */
    public String getModel() {
        try {
            return detector.getModel();
        } catch (Throwable e) {
            e.printStackTrace();
            FaceSdk.reportError(e);
            return "";
        }
    }
}
