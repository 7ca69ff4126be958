/*
 * Prepares a captured image for upload. processWithWatermark decodes the input, rescales it to
 * 480x640 and re-encodes it as JPEG. For a non-negative imageSource it then decodes that JPEG
 * again, turns it into a raw 4-byte-per-pixel buffer, hands it to a WatermarkFilter and re-encodes
 * the filtered pixels. Failures inside the pipeline surface as exceptions, mostly
 * NullPointerException with a message naming the failing step, which processWithWatermark catches
 * and turns into a fallback result.
 */
package app.safety.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageProcessor {

    public interface WatermarkFilter {
        /**
         * Implementations fill out, which has the same length as in, and return 1 on success; any
         * other value makes applyWatermark return null.
         */
        int applyWatermark(byte[] in, int inWidth, int inHeight, byte[] out, int rotationDegrees);
    }

    public static class ProcessResult {
        /**
         * Callers get -2 when context or imageData is null or empty; otherwise code is set to
         * imageSource or -1 at the end.
         */
        public int code = -2;
        public String errorMessage;
        public byte[] data;
    }

    @NonNull
    public static ProcessResult processWithWatermark(Context context, int imageSource, byte[] imageData, WatermarkFilter filter) {
        ProcessResult result = new ProcessResult();
        if (context == null || imageData == null || imageData.length <= 0) {
            return result;
        }

        byte[] jpegData = null;
        byte[] markedData = null;
        try {
            // The target is exactly 480 wide and 640 high, whatever the source size.
            jpegData = compressJpeg(imageData, 480, 640);
            if (imageSource >= 0 && jpegData != null && jpegData.length > 0) {
                markedData = watermarkJpeg(filter, jpegData, 480, 640, imageSource);
            }
        } catch (Throwable t) {
            result.errorMessage = t.getMessage();
            // Marks the result as failed. jpegData may still hold the compressed image if only the
            // watermark step threw, and it is then used below.
            imageSource = -1;
        }

        // Worked cases: imageSource 2 with a successful filter returns the marked JPEG with code
        // 2. If watermarking throws, code becomes -1, data is the unmarked JPEG and errorMessage
        // holds the exception text. imageSource -5 skips watermarking and returns the plain JPEG
        // with code -5.
        if (-1 != imageSource && markedData != null && markedData.length > 0) {
            result.data = markedData;
        } else if (jpegData != null && jpegData.length > 0) {
            result.data = jpegData;
        } else {
            result.errorMessage = "no mark picture";
            imageSource = -1;
        }
        result.code = imageSource;
        return result;
    }

    public static byte[] watermarkJpeg(WatermarkFilter filter, byte[] jpegData, int width, int height, int rotationDegrees) throws IOException {
        // Re-decodes the JPEG produced by compressJpeg, so the filter sees pixels that have
        // already been through JPEG compression once.
        Bitmap bm = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        if (bm == null) {
            throw new NullPointerException("BitmapFactory.decodeFile(" + jpegData + ") return null");
        }
        if (bm.getWidth() != width || bm.getHeight() != height) {
            bm = scaleBitmap(bm, width, height);
            if (bm == null) {
                throw new NullPointerException("compress(bm, " + width + " ," + height + ") return null");
            }
        }
        // The size check above passes without scaling when the caller gives the same 480x640 that
        // compressJpeg used.
        byte[] argbData = toArgbBytes(bm);
        if (argbData == null) {
            throw new NullPointerException("getARGB(bm) return null");
        }
        // imageSource arrives here as rotationDegrees and is passed through as the filter's last
        // argument.
        byte[] watermarkedArgb = applyWatermark(filter, argbData, width, height, rotationDegrees);
        if (watermarkedArgb == null) {
            throw new NullPointerException("addWaterMark(argb, " + width + ", " + height + ") return null");
        }
        Bitmap watermarkedBitmap = argbToBitmap(watermarkedArgb, width, height);
        return toJpegBytes(watermarkedBitmap);
    }

    public static byte[] compressJpeg(byte[] jpegData, int width, int height) throws IOException {
        Bitmap bm = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        if (bm == null) {
            throw new NullPointerException("BitmapFactory.decodeFile(" + jpegData + ") return null");
        }
        if (bm.getWidth() != width || bm.getHeight() != height) {
            bm = scaleBitmap(bm, width, height);
            if (bm == null) {
                throw new NullPointerException("compress(bm, " + width + " ," + height + ") return null");
            }
        }
        return toJpegBytes(bm);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled independently, so the aspect ratio is not kept: a 1080x1920 source
        // gets factors 480/1080 ≈ 0.444 and 640/1920 ≈ 0.333.
        matrix.postScale((float) width / (float) srcWidth, (float) height / (float) srcHeight);
        return Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, Boolean.valueOf(true).booleanValue());
    }

    public static byte[] toArgbBytes(Bitmap bitmap) {
        // A mutable ARGB_8888 copy fixes the pixel format before reading. copy can return null,
        // which watermarkJpeg turns into an exception.
        Bitmap bm = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bm == null) {
            return null;
        }
        // Four bytes per pixel: 480x640 gives 307200 ints and 1228800 bytes.
        int[] pixels = new int[(bm.getWidth() * bm.getHeight())];
        byte[] argb = new byte[(pixels.length * 4)];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        int offset = 0;
        for (int pixel : pixels) {
            // Bytes go out lowest first, so under Android's ARGB int layout each pixel is stored
            // as blue, green, red, alpha; argbToBitmap reads them back in the same order.
            argb[offset++] = (byte) (pixel & 255);
            argb[offset++] = (byte) ((pixel >> 8) & 255);
            argb[offset++] = (byte) ((pixel >> 16) & 255);
            argb[offset++] = (byte) ((pixel >> 24) & 255);
        }
        return argb;
    }

    public static byte[] toJpegBytes(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Quality 75. A false return from compress yields null, and the finally block still
            // closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)) {
                return null;
            }
            out.flush();
            return out.toByteArray();
        } finally {
            try {
                out.close();
            } catch (Throwable th) {
                // Ignore
            }
        }
    }

    public static byte[] applyWatermark(WatermarkFilter filter, byte[] argbData, int width, int height, int rotationDegrees) {
        byte[] watermarkedArgb = new byte[argbData.length];
        if (1 == filter.applyWatermark(argbData, width, height, watermarkedArgb, rotationDegrees)) {
            return watermarkedArgb;
        }
        return null;
    }

    public static Bitmap argbToBitmap(byte[] argb, int width, int height) {
        int[] pixels = new int[(argb.length / 4)];
        int offset = 0;
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = (argb[offset++] & 255) | ((argb[offset++] & 255) << 8) | ((argb[offset++] & 255) << 16) | ((argb[offset++] & 255) << 24);
        }
        // setPixels needs width*height ints from a buffer of width*height*4 bytes; applyWatermark
        // keeps the length of toArgbBytes's output, so the sizes line up.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
