/*
 * Shows a long-duration toast, unless the caller passes true for isBuyingActivity, in which case
 * it shows nothing.
 */
package app.home.util2;

import android.content.Context;
import android.widget.Toast;

public class LongToastHelper {
    public static void showToast(Context context, String str, boolean isBuyingActivity) {
        if (!isBuyingActivity) {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
    }
}
