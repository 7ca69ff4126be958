/*
 * Resolves files inside a difacedata folder under the app cache directory. getCacheFile creates
 * the folder if needed and returns null for a null context or an unwritable folder. Otherwise it
 * returns the File object without creating the file.
 */
package cysaro.appeal;

import android.content.Context;

import java.io.File;

public class FaceCacheUtil {
    public static final String CACHE_DIR_NAME = "difacedata";

    public static final File getCacheFile(Context context, String filenName) {
        if (context == null) {
            return null;
        }
        File cacheDir = getCacheDir(context);
        cacheDir.mkdirs();
        if (!cacheDir.canWrite()) {
            return null;
        }
        return new File(cacheDir, filenName);
    }

    public static File getCacheDir(Context context) {
        if (context == null) {
            return null;
        }

        return new File(context.getCacheDir(), CACHE_DIR_NAME);
    }
}
