/*
 * Sets up a static feedback directory under the app's cache directory, using the external cache
 * when the internal one is null, and creates it if absent; a null context leaves dir unchanged.
 */
package app.util2;

import android.content.Context;

import java.io.File;

public class FeedbackStorage {

    public static File dir;

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        File base = context.getCacheDir();
        if (base == null) {
            // If both are null, new File(null, "feedback") gives the relative path feedback.
            base = context.getExternalCacheDir();
        }
        dir = new File(base, "feedback");
        ensureDir(dir);
    }

    public static File getDir() {
        return dir;
    }

    public static void ensureDir(File d) {
        if (!d.exists()) {
            d.mkdirs();
        }
    }
}
