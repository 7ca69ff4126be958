/*
 * Replacement of the pay SDK's toast helper (outside code): plain system toasts; an error or an
 * info hint is a short toast of its text.
 */
package app.core.payment.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int textRes) {
        if (context != null) {
            show(context, context.getString(textRes));
        }
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }

    public static void showInfo(Context context, String text) {
        show(context, text);
    }

    /** The same short toast under the name the card bind's poll callback calls. */
    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
