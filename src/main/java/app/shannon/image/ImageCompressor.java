/*
 * Decodes image bytes, shrinks large images to a fixed size, rotates them and writes them as JPEG
 * into the given file. Any exception along the way is logged and makes the result null. The
 * finally block closes both streams and recycles any bitmap that is left.
 */
package app.shannon.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.foundation.base.util.BitmapRotator;
import app.upgrade.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static final int MAX_LONG_SIDE = 1080;
    public static final int MAX_SHORT_SIDE = 720;

    public static File compressToFile(Context context, byte[] data, int degree, File file) {
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            fos = new FileOutputStream(file);
            // When the bytes are not a decodable image, BitmapFactory returns null, the next line
            // throws, and the catch block returns null.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Downscale images larger than 1080x720 pixels
            if (w * h > 777600) {
                int tmpW = MAX_LONG_SIDE;
                int tmpH = MAX_SHORT_SIDE;
                // The long side follows the orientation. A 4000x3000 image (12,000,000 pixels)
                // becomes 1080x720 and a 3000x4000 image becomes 720x1080. A 1000x700 image
                // (700,000 pixels) is left as is. Beyond that swap, the aspect ratio is not kept.
                if (w < h) {
                    tmpW = MAX_SHORT_SIDE;
                    tmpH = MAX_LONG_SIDE;
                }
                Bitmap tmpBmp = Bitmap.createScaledBitmap(bitmap, tmpW, tmpH, false);
                Logger.debug("create scaled bitmap...");
                // createScaledBitmap can return the same object, and only a distinct result lets
                // the source be recycled without freeing the bitmap still in use.
                if (!(tmpBmp == null || tmpBmp == bitmap)) {
                    bitmap.recycle();
                    bitmap = tmpBmp;
                }
            }
            bitmap = BitmapRotator.rotate(bitmap, degree);
            baos = new ByteArrayOutputStream();
            // Quality is 75 on a 0 to 100 scale, and the whole JPEG is buffered in memory before
            // one write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            fos.write(baos.toByteArray());
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on both the success and failure paths, and the isRecycled check skips a bitmap
            // the success path already freed.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the given file on success, or null if compression failed.
        return file;
    }
}
