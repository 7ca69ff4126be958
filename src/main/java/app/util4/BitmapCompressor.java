package app.util4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers of the licence-photo screens: a picture as JPEG bytes for the recognition
 * upload, and a picked picture turned upright by its gallery orientation.
 */
public class BitmapCompressor {

    /**
     * The bitmap as JPEG bytes at the given quality (0-100); null when there is no bitmap or it
     * can't be written. With recycle, the bitmap is recycled once written.
     */
    public static byte[] compress(Bitmap bitmap, int quality, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        if (recycle) {
            bitmap.recycle();
        }
        return written ? out.toByteArray() : null;
    }

    /**
     * A camera picture (encoded bytes) written again as JPEG at the given quality; null when the
     * bytes hold no picture.
     */
    public static byte[] compress(byte[] data, int quality) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return compress(bitmap, quality, true);
    }

    /**
     * The bitmap turned by the given degrees; the same bitmap when there is nothing to turn.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
