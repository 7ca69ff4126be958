/*
 * Static helpers for the download engine: a connectivity check, a readable size for logs, and
 * closing a stream without throwing.
 */
package app.upgrade.download.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

/** Small helpers of the download engine: network state, sizes for the log, quiet closing. */
public final class DownloadUtils {
    private DownloadUtils() {}

    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service and no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String formatSize(long bytes) {
        // Examples: 512 gives 512B, 1536 gives 1.5KB, 1048576 gives 1.0MB; Locale.US keeps the dot
        // as the decimal mark.
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
