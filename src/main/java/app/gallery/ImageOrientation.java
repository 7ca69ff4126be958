package app.gallery;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;

import app.gallery.exif.ExifData;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the gallery keeps a new picture, and how far a stored picture is turned (its EXIF
 * orientation).
 */
public final class ImageOrientation {

    private ImageOrientation() {
    }

    /** A picture's file name by the time it is taken. */
    public static String newFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /** The file path of a picture of that name in the pictures folder (created when missing). */
    public static String getPath(String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    /** Degrees the picture is turned by, 0 when it has no orientation or can't be read. */
    public static int getOrientation(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            ExifData exif = new ExifData();
            exif.read(in);
            Integer orientation = exif.getInteger(ExifData.ORIENTATION_TAG);
            return orientation == null ? 0 : ExifData.getOrientationDegrees(orientation.shortValue());
        } catch (Exception e) {
            return 0;
        }
    }
}
