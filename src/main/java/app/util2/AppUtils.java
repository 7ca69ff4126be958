/*
 * Static helpers for the device's SDK level, readable sizes and short toasts.
 */
package app.util2;

import android.os.Build;
import android.widget.Toast;

import omega.registry.OmegaRegistry;

public class AppUtils {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Uses powers of 1000 and truncates to one decimal. For example, 1234567 reaches the M branch,
     * where 1234567/100000 = 12 and 12/10f gives "1.2M". Sizes below 1000, negatives included,
     * print as bytes.
     */
    public static String formatSize(long size) {
        if (size / (1000L * 1000L * 1000L) > 0) {
            return (size / (100L * 1000L * 1000L)) / 10f + "G";
        } else if (size / (1000L * 1000L) > 0) {
            return (size / (100L * 1000L)) / 10f + "M";
        } else if (size / 1000L > 0) {
            return (size / 100L) / 10f + "K";
        } else {
            return size + "B";
        }
    }

    public static void showToast(String text) {
        // Without a registered application the toast is skipped silently.
        if (OmegaRegistry.getApplication() != null) {
            Toast.makeText(OmegaRegistry.getApplication(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
