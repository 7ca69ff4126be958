// Stand-in for the face SDK's native detection engine (an engine: not rebuilt). It lets the
// project's code run: models "load" from an existing directory, the detectors find no face and
// pass no liveness, and the picture calls do the plain work (JPEG compression, YUV to RGBA).
package com.didichuxing.sdk.alphaface.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AlphaFaceNative {
    private boolean loaded;

    public boolean modelInit(String modelPath) {
        loaded = modelPath != null && new File(modelPath).isDirectory();
        return loaded;
    }

    public boolean modelUnInit() {
        boolean was = loaded;
        loaded = false;
        return was;
    }

    public String getModel() {
        return loaded ? "stand-in" : "";
    }

    /**
     * No detection runs in this stub: every call returns an empty array and all arguments are
     * ignored.
     */
    public int[] maxFaceDetect(byte[] data, int width, int height, int mode, float t1, float t2, float t3) {
        return new int[0];
    }

    /**
     * An empty body in this stub: the layer values are dropped.
     */
    public void setModelLayers(int l1, int l2, int l3, int l4, int l5, int l6, int l7, int l8, int l9, int l10,
                               int l11, int l12, int l13, int l14, int l15, int l16, int l17) {
    }

    /**
     * Always an empty array here; the frame is not read.
     */
    public float[] qualityDetect(byte[] data, int width, int height) {
        return new float[0];
    }

    /**
     * Always 0 in this stub, whatever the frame.
     */
    public double attackDetect(byte[] data, int width, int height) {
        return 0;
    }

    /**
     * No liveness check in this stub: always three zeros, whatever the frame, mode or thresholds.
     */
    public float[] livenessDetect(byte[] data, int width, int height, int mode, float t1, float t2, float t3) {
        return new float[3];
    }

    public int[] livenessProcess(int mode, int index) {
        return new int[7];
    }

    public boolean setLivenessThres(int mode, float t1, float t2, float t3, float t4, float t5) {
        return loaded;
    }

    /** JPEG-compresses the bitmap into output; returns the byte count, 0 when it doesn't fit. */
    public int compressBitmap(Bitmap bitmap, int quality, byte[] output, boolean flag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        if (bytes.length > output.length) {
            return 0;
        }
        System.arraycopy(bytes, 0, output, 0, bytes.length);
        return bytes.length;
    }

    public int compressRGBA(byte[] rgba, int width, int height, int quality, byte[] output, boolean flag) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = i * 4;
            pixels[i] = ((rgba[p + 3] & 0xff) << 24) | ((rgba[p] & 0xff) << 16) | ((rgba[p + 1] & 0xff) << 8) | (rgba[p + 2] & 0xff);
        }
        return compressBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), quality, output, flag);
    }

    /** NV21 to RGBA; returns the number of pixels converted. */
    public int yuvToRGBA(byte[] yuv, int width, int height, byte[] rgba, int mode, boolean flag) {
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (yuv[j * width + i] & 0xff) - 16;
                int uv = frame + (j >> 1) * width + (i & ~1);
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                int y1192 = 1192 * Math.max(y, 0);
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                int p = (j * width + i) * 4;
                rgba[p] = (byte) r;
                rgba[p + 1] = (byte) g;
                rgba[p + 2] = (byte) b;
                rgba[p + 3] = (byte) 0xff;
            }
        }
        return frame;
    }

    public int addWaterMark(byte[] data, int width, int height, byte[] mark, int size) {
        return 0;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
