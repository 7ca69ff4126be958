/*
 * Finds where the native crash handler writes its files, starts and stops that handler, and reads
 * its output. The output is dump files ending in "dmp" and a "native.crashed" marker file. The
 * crash directory is worked out once by getCrashDir, stored in the shared static crashDir and
 * reused by every other method. setContext must therefore run before anything that resolves the
 * directory. The native library is loaded when the class is first used, and initNativeCrash only
 * calls into it if that load succeeded.
 */
package com.didi.sdk.reiff;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class NativeCrashGather {
    public static final String LOG_TAG = "NativeCrashGather";
    public static File crashDir = null;
    public static Context context = null;

    /**
     * Set by the static loader; initNativeCrash also clears it so that native init runs at most
     * once.
     */
    public static boolean libLoaded = false;

    static {
        // Any Throwable is caught, including link errors, so a missing library only leaves
        // libLoaded false and the class stays usable.
        try {
            System.loadLibrary("omgcrashcapture");
            libLoaded = true;
            Log.i(LOG_TAG, "load omg crash lib success!");
        } catch (Throwable e) {
            libLoaded = false;
            Log.i(LOG_TAG, "load omg crash lib fail:" + e.toString());
            e.printStackTrace();
        }
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Returns the newest file ending in "dmp" by last-modified time, or null if there is none or
     * the scan throws.
     */
    public static File getLatestDumpFile(){
        File latestDump = null;
        try {
            File dir = getCrashDir();
            if(dir !=null && dir.exists()) {
                File[] crashFiles = dir.listFiles();
                for (File cur: crashFiles) {
                    if(cur.getName().endsWith("dmp")) {
                        // The strict comparison keeps the first file seen when two dumps share a
                        // timestamp.
                        if(latestDump==null || latestDump.lastModified() < cur.lastModified()) {
                            latestDump = cur;
                        }
                    }
                }
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return latestDump;
    }

    /**
     * After the first call the result is cached, so later context changes have no effect.
     */
    public static File getCrashDir() {
        if(crashDir ==null) {
            File cachedDir = null;
            try {
                cachedDir = context.getExternalCacheDir();
                if (cachedDir != null) {
                    cachedDir = new File(cachedDir, "alpha_nc");
                }
                if(cachedDir != null && !cachedDir.exists()) {
                    cachedDir.mkdir();
                }
            } catch (Throwable e) {
            }
            // Falls back to internal cache when external storage gives no directory or throws.
            if (cachedDir == null) {
                crashDir = context.getCacheDir();
            } else {
                crashDir = cachedDir;
            }

        }
        return crashDir;
    }

    /**
     * Returns the marker's last-modified time and deletes it, so a crash is reported once. Returns
     * 0 when there is no marker and -1 if the scan throws.
     */
    public static long consumeNativeCrashFlag(){
        try {
            File dir = getCrashDir();
            if (dir!= null && dir.exists()) {
                File[] files = dir.listFiles();
                for (File cur: files) {
                    if ("native.crashed".equals(cur.getName())) {
                        Log.i(LOG_TAG, "lauching native crash detected!");
                        long time = cur.lastModified();
                        // The timestamp is still returned when the delete fails, so the same
                        // marker can be reported again next time.
                        if(!cur.delete()) {
                            Log.e(LOG_TAG, "delete native crash file flag failed:" + cur.getAbsolutePath());
                        }
                        return time;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public static void initNativeCrash() {
        if(libLoaded) {
            libLoaded = false;
            try {
                nativeCrashInit(getCrashDir().getAbsolutePath(), 1);
            } catch (Throwable e) {
                Log.e(LOG_TAG, "native crash so load failed! new bp");
            }
        }
    }

    /**
     * Unlike init, this always calls native code; if the library is not loaded, the resulting
     * error is caught.
     */
    public static void uninitNativeCrash() {
        try {
            nativeCrashUnInit("", 0);
        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Deletes every entry in the crash directory, including dumps and the marker.
     */
    public static void clearNativeFiles(){
        try {
            File crashDir = getCrashDir();
            if(crashDir==null || !crashDir.exists()) {
                return;
            }
            File[] files = crashDir.listFiles();
            for (File cur: files) {
                Log.i(LOG_TAG, "delNativeFiles: "+cur.getName());
                cur.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native int nativeCrashInit(String path, int mode);
    public static native int nativeCrashUnInit(String path, int mode);
}
