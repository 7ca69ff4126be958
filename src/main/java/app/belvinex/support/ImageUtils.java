/*
 * Static helpers for the image pipeline. They save raw JPEG bytes or a compressed Bitmap under the
 * app's external files directory, and they decode a photo downsampled, EXIF-rotated and scaled to
 * at most 800 px on its long edge. They also crop around a face rectangle, mirror an image,
 * convert to grayscale, and load model data from a raw resource or an asset. decodeRotatedBitmap
 * chains decodeSampledBitmap and readExifRotation, and cropBitmapFile feeds cropBitmapByRect. The
 * file writers return the absolute path on success and null on any failure.
 */
package app.belvinex.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Base64;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.didichuxing.diface.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import app.device.DeviceInfo;

public class ImageUtils {

    /**
     * 将图片保存为文件
     */
    public static String saveBytesToFile(Context context, byte[] data, String subPath) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        if (data == null) {
            return null;
        }

        // A missing directory that mkdirs cannot create makes the method return null before any
        // write.
        File dir = context.getExternalFilesDir(DemoPaths.imageDir);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        // The name joins the millisecond time, a random 0..999999, "_" and subPath with no
        // separator between the two numbers. For example, time 123, random 45 and subPath "a" give
        // "12345_a.jpg".
        String fileName = "" + System.currentTimeMillis() + (new Random().nextInt(1000000)) + "_" + subPath + ".jpg";
        try {
            fos = new FileOutputStream(dir + "/" + fileName);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            // The finally block still runs before the caller gets this path, and bos.close()
            // flushes the buffered bytes to disk first.
            return dir.getAbsolutePath() + "/" + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or writing threw; the exception is printed and swallowed.
        return null;
    }

    public static int readExifRotation(String filePath) {
        // Mirrored or transposed EXIF orientations and unreadable files all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    public static String getOrCreateUuid(Context context) {
        PrefsStore prefsStore = new PrefsStore(context);
        String uuid = prefsStore.getString("key_uuid");
        // A null or blank stored value is replaced by the Base64 of a fresh random UUID string and
        // saved under "key_uuid". Base64.DEFAULT adds a trailing line break to the stored value.
        if (uuid == null || uuid.trim().length() == 0) {
            String s = UUID.randomUUID().toString();
            uuid = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
            prefsStore.putString("key_uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceInfo(Context context) {
        return DeviceInfo.get(context);
    }

    // 从res资源文件读取活体模型
    public static byte[] readLivenessModel(Context context) {
        // The raw resource is copied in 1024-byte chunks. On an IOException, the bytes read so far
        // are returned, possibly an empty array, but not null.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int len = 0;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.livenessmodel);
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 获取照相保存图片的文件
     */
    public static File createPhotoFile(Context context) {
        // Only the directory is created on disk; the returned File is just a path the caller
        // writes to later.
        File file = context.getExternalFilesDir(DemoPaths.compareImageDir);

        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("").format(new Date());
        File photoFile = new File(file.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return photoFile;
    }

    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            // Shown near the top, 30 px down; a null context shows nothing.
            toast.setGravity(Gravity.TOP, 0, 30);
            toast.show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 30);
            toast.show();
        }
    }

    public static void hideKeyboard(Activity context) {
        if (context.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static void copyModelFromAssets(Context context) {
        File file = new File(context.getExternalFilesDir(null), "model");

        // Any file already at this path is kept whatever its size, and the copy is skipped.
        if (file.exists()) {
            return;
        }

        BufferedInputStream br;
        BufferedOutputStream bos;
        try {
            br = new BufferedInputStream(context.getAssets().open("model"));
            bos = new BufferedOutputStream(new FileOutputStream(file));
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = br.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] toGrayscaleBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // The output has one byte per pixel in row-major order, index = row * width + column.
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight()];
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                int pixel = bitmap.getPixel(j, i);
                int R = (pixel & 0x00ff0000) >> 16;
                int G = (pixel & 0x0000ff00) >> 8;
                int B = (pixel & 0x000000ff);
                // Luma uses per-mille weights 299/587/114 and ignores alpha; for example,
                // (255,0,0) gives 255*299/1000 = 76. Values above 127 read back negative as signed
                // bytes.
                data[i * bitmap.getWidth() + j] = (byte) ((R * 299 + G * 587 + B * 114) / 1000);
            }
        }

        return data;
    }

    //翻转图像
    public static Bitmap flipBitmap(Bitmap srcBmp, boolean x) {
        int w = srcBmp.getWidth();
        int h = srcBmp.getHeight();
        Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Matrix matrix = new Matrix();
        // With x false the matrix stays identity, so the result is a plain ARGB_8888 copy; there
        // is no vertical flip.
        if (x) {
            matrix.postScale(-1, 1);   //镜像水平翻转,x
        }
        Bitmap bmp = Bitmap.createBitmap(srcBmp, 0, 0, w, h, matrix, true);
        canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new Rect(0, 0, w, h), null);
        return dest;
    }

    /**
     * 将图片保存为文件
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        FileOutputStream fos = null;
        if (bitmap == null) {
            return null;
        }

        File file = context.getExternalFilesDir(DemoPaths.imageDir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }

        // The name is the millisecond time with no extension, so two saves in the same millisecond
        // target one file and the later one replaces the earlier.
        String fileName = "" + System.currentTimeMillis();
        try {
            fos = new FileOutputStream(file + "/" + fileName);
            // JPEG quality 75; a false result from compress falls through to return null.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos)) {
                return file.getAbsolutePath() + "/" + fileName;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static Bitmap decodeRotatedBitmap(String filePath) {
        int maxEdge = 800;
        Bitmap rotatedBitmap;

        // The integer-factor decode keeps memory low, and the exact scale below then brings the
        // long edge to at most 800. For example, a 4000x3000 file gives factor max(5, 3.75) = 5.
        // BitmapFactory rounds this down to 4, giving 1000x750. EXIF 90 makes that 750x1000, and
        // ratio 1.25 scales it to 600x800.
        Bitmap bitmap = decodeSampledBitmap(filePath, maxEdge);

        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        int degree = readExifRotation(filePath);
        matrix.postRotate(degree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // A mutable ARGB_8888 copy is made so callers can draw on the result.
        rotatedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        int widthOrHeight = rotatedBitmap.getHeight() > rotatedBitmap.getWidth() ? rotatedBitmap.getHeight() : rotatedBitmap.getWidth();
        float ratio = widthOrHeight / (float) maxEdge;

        // Images already within 800 px are returned as they are and never enlarged.
        if (ratio > 1) {
            int newWidth = (int) (rotatedBitmap.getWidth() / ratio);
            int newHeight = (int) (rotatedBitmap.getHeight() / ratio);
            bitmap = Bitmap.createScaledBitmap(rotatedBitmap, newWidth, newHeight, false);
        } else {
            bitmap = rotatedBitmap;
        }

        return bitmap;
    }

    public static Bitmap cropBitmapByRect(RectF rect, Bitmap bitmap) {
        // The window is twice the face rect in each dimension, centered on it, then clamped into
        // the bitmap. For example, a rect spanning x 100..200 gives w 200 and left 50. In a
        // 220-wide bitmap the right-edge check cuts w to 170, so the window is no longer centered.
        float w = 2 * rect.width();
        if (w > bitmap.getWidth()) {
            w = bitmap.getWidth();
        }

        float h = 2 * rect.height();
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
        }
        float left = rect.centerX() - w / 2;
        if (left < 0) {
            left = 0;
        }
        float top = rect.centerY() - h / 2;
        if (top < 0) {
            top = 0;
        }
        if (left + w > bitmap.getWidth()) {
            w = bitmap.getWidth() - left;
        }
        if (top + h > bitmap.getHeight()) {
            h = bitmap.getHeight() - top;
        }

        Bitmap faceBitmap = bitmap;
        // The float bounds are truncated by the int casts.
        faceBitmap = Bitmap.createBitmap(faceBitmap, (int) left, (int) top, (int) w, (int) h);
        return faceBitmap;
    }


    public static Bitmap cropBitmapFile(RectF rect, String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return cropBitmapByRect(rect, bitmap);
    }

    public static Bitmap decodeSampledBitmap(String filePath, int maxWidthOrHeight) {
        // -1 means decode at full size with no sampling.
        if (maxWidthOrHeight == -1) {
            return BitmapFactory.decodeFile(filePath);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight, so the factor is known before any
        // pixels are allocated.
        BitmapFactory.decodeFile(filePath, options);

        // The factor is the larger of width/limit and height/limit, truncated. For example,
        // 1700x900 with limit 800 gives max(2.125, 1.125) = 2, while a 600x400 image gives 0,
        // which is raised to 1 below.
        int ratio = (int) Math.max(options.outWidth / (double) maxWidthOrHeight,
                options.outHeight / (double) maxWidthOrHeight);

        // to avoid zero
        ratio = Math.max(1, ratio);

        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    public static String formatTime(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("").format(date);
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Width and height swap for 90 and 270, and filtering is on for the new bitmap.
        matrix.postRotate(angle);
        //创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

}
