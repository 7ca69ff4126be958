package web.filechooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base for chooser intents. Each instance reserves an empty output file that a capture app may
 * fill.
 */
public abstract class ChooserIntentBuilder {
    public final Context context;
    public static final int JPEG_QUALITY = 100;

    /**
     * Names have one-second resolution, so builders created within the same second share one file
     * name.
     */
    public static final @SuppressLint("SimpleDateFormat") SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public final File outputFile;

    public ChooserIntentBuilder(Context context) {
        // The application context is kept so that the builder does not hold on to an Activity.
        this.context = context.getApplicationContext();

        final String filename = timestampFormat.format(new Date()) + ".bin";

        // Prefers the external storage root, then the external cache, then the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            outputFile = new File(Environment.getExternalStorageDirectory(), filename);
        } else {
            File dir = this.context.getExternalCacheDir();

            // Fall back to the internal cache when the external one is missing or not writable.
            if (dir == null || !dir.canWrite()) {
                dir = this.context.getCacheDir();
            }

            outputFile = new File(dir, filename);
        }

        // Create container folders.
        outputFile.getParentFile().mkdirs();

        // Remove a leftover file of the same name.
        if (outputFile.exists()) {
            // A leftover file of the same name would be taken for a fresh capture, since any
            // non-empty outputFile wins in resolveResult.
            outputFile.delete();
        }

        try {
            // A creation failure is ignored; resolveResult then falls back to the result intent.
            outputFile.createNewFile();
        } catch (IOException e) {
        }
    }

    /** Handle an activity started for result. */
    public Uri[] resolveResult(int result, Intent data) {
        // A non-empty output file takes priority over the result intent, whatever the result code.
        if (outputFile != null && outputFile.exists() && outputFile.length() > 0) {
            return new Uri[] { Uri.fromFile(outputFile) };
        }

        return parseResultIntent(result, data);
    }

    /** Save data extra to local file and return the Uri of that file. */
    public static Uri[] parseResultIntent(int result, Intent data) {
        // Cancelled results and results without data give null.
        if (result != Activity.RESULT_OK || data == null) return null;

        // If there is not data, then we may have taken a photo.
        final Uri dataUri = data.getData();
        if (dataUri != null) {
            return new Uri[] { dataUri };
        } else if (data.hasExtra("data")) {
            // The value of data extra may be a Bitmap object returned from a camera action.
            final Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            if (bitmap != null) {
                FileOutputStream fileOutput = null;
                try {
                    // The bitmap is written as a JPEG at quality 100 into the default temp
                    // directory.
                    final File file = File.createTempFile(timestampFormat.format(new Date()), ".jpg");
                    fileOutput = new FileOutputStream(file);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fileOutput);

                    return new Uri[] { Uri.fromFile(file) };
                } catch (IOException e) {
                    // On a write failure the error is only logged, and null is returned.
                    Logger.getInstance().tracePlain(Log.getStackTraceString(e));
                } finally {
                    if (fileOutput != null) {
                        try {
                            fileOutput.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }

        return null;
    }

    public Uri getOutputUri() {
        return outputFile == null ? null : Uri.fromFile(outputFile);
    }

    abstract public CharSequence getTitle();

    abstract public int getMode();

    abstract public String[] getAcceptTypes();

    abstract public String getFilenameHint();

    abstract public boolean isCaptureEnabled();

    abstract public Intent createIntent();
}
