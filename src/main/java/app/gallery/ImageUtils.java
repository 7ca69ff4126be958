/*
 * Static helpers for the gallery: camera and display angles, bitmap decoding and rotation, EXIF
 * orientation, image-picker intents, and the camera permission check with its dialog.
 */
package app.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import app.gallery.exif.ExifData;

import com.didichuxing.gallery.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    public static int getCameraOrientation(final int cameraId) {
        final CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * Maps the display's Surface rotation constant to degrees; any other value gives 0.
     */
    public static int getDisplayRotation(final Context context) {
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Example: a front camera with sensor orientation 270 at display rotation 90 gives
     * (360-(360%360))%360 = 0; a back camera with orientation 90 at rotation 270 gives
     * (90-270+360)%360 = 180.
     */
    public static int getDisplayOrientation(final int degrees, final int cameraId) {
        final CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((degrees + info.orientation) % 360)) % 360;
        } else {
            return (info.orientation - degrees + 360) % 360;
        }
    }

    /**
     * Returns null for a null Uri or a missing file; other exceptions from opening the stream
     * propagate.
     */
    public static Bitmap loadBitmap(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(stream);
        } catch (final FileNotFoundException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

    public static Intent createImagePickerIntent(final String title) {
        final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.setType("image/*");

        final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        final Intent chooserIntent = Intent.createChooser(getContentIntent, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

        return chooserIntent;
    }

    /**
     * Rounds an angle to the nearest multiple of 90, but only when it is at least 50 degrees (on
     * the circle) from the current snap, or when no snap is known yet. Example: snap 0, degrees 40
     * keeps 0; degrees 60 gives (105/90)*90 = 90; degrees 350 is 10 away so stays 0.
     */
    public static int snapRotation(final int degrees, final int snap) {
        final boolean snapOrientation;
        if (snap == OrientationEventListener.ORIENTATION_UNKNOWN) {
            snapOrientation = true;
        } else {
            // Only move to a new orientation once the angle is far enough from the current one
            final int difference = Math.abs(degrees - snap);
            snapOrientation = Math.min(difference, 360 - difference) >= 50;
        }
        if (snapOrientation) {
            return ((degrees + 45) / 90 * 90) % 360;
        }
        return snap;
    }

    public static Bitmap rotateBitmap(final Bitmap source, final float degrees) {
        final Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns null when the bytes do not decode. The caller gets the rotated bitmap, and the decoded
     * original is recycled unless it is the bitmap returned.
     */
    public static Bitmap decodeRotatedBitmap(final byte[] jpeg, final float degrees) {
        // The array must not be null, since its length is read here.
        final Bitmap original = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (original == null) {
            return null;
        }
        Bitmap rotated = null;
        try {
            rotated = rotateBitmap(original, degrees);
            return rotated;
        } finally {
            // createBitmap can return the source itself, for example at 0 degrees, so the
            // references are compared before recycling.
            if (rotated != original) {
                original.recycle();
            }
        }
    }

    /**
     * Gives the orientation in degrees from the EXIF orientation tag, or 0 when the tag is missing
     * or an IOException is thrown while reading.
     */
    public static final int readExifOrientation(final InputStream stream) {
        final ExifData exif = new ExifData();
        try {
            exif.read(stream);
            final Integer orientation = exif.getInteger(ExifData.ORIENTATION_TAG);
            if (orientation != null) {
                return ExifData.getOrientationDegrees(orientation.shortValue());
            }
        } catch (final IOException ignore) {
        }
        return 0;
    }

    /**
     * Same lookup as the stream version, reading the EXIF data from an in-memory JPEG.
     */
    public static final int readExifOrientation(final byte[] jpeg) {
        final ExifData exif = new ExifData();
        try {
            exif.read(jpeg);
            final Integer orientation = exif.getInteger(ExifData.ORIENTATION_TAG);
            if (orientation != null) {
                return ExifData.getOrientationDegrees(orientation.shortValue());
            }
        } catch (final IOException ignore) {
        }
        return 0;
    }

    /**
     * Decodes only the bounds into outWidth and outHeight; every failure is swallowed, so callers
     * must check both are positive before use, as BitmapLoadTask does.
     */
    public static BitmapFactory.Options readBitmapOptions(final Context context, final Uri uri) {
        InputStream stream = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
        } catch (final Exception ignored) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return options;
    }

    /**
     * Any format not listed gets an empty extension.
     */
    public static final String getExtension(final Bitmap.CompressFormat format) {
        switch (format) {
            case WEBP:
                return ".webp";
            case JPEG:
                return ".jpeg";
            case PNG:
                return ".png";
        }
        return "";
    }

    /**
     * Falls back to the package name when the label can't be loaded.
     */
    public static CharSequence getAppName(final Context context) {
        try {
            final PackageManager manager = context.getPackageManager();
            final ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 0);
            return info.loadLabel(manager);
        } catch (final Exception e) {
            return context.getPackageName();
        }
    }

    /**
     * Starts a new thread for each call so the camera is opened off the calling thread.
     */
    public static void checkCameraPermission(final Activity activity, final Runnable action) {
        final Thread thread = new Thread(new CameraPermissionChecker(action, activity), "Check Camera Permission");
        thread.start();
    }

    public static void showPermissionDialog(final Activity activity) {
        // Skips the dialog when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.gallery_permission_off))
                .setMessage(activity.getString(R.string.gallery_permission_apply))
                .setPositiveButton(activity.getString(R.string.gallery_ok), new PositiveClickListener(activity))
                .setNegativeButton(activity.getString(R.string.gallery_cancel), new DismissClickListener())
                .setCancelable(false)
                .create()
                .show();
    }

}
