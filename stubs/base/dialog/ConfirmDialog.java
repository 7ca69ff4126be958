/* Part of the pay SDK's base UI (outside code, written from its callers): a message with one
 * button; an alert's or a retry's button tells the listener, a plain message's only closes it. */
package base.dialog;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

public final class ConfirmDialog {

    public interface Listener {
        void onConfirm();
    }

    private ConfirmDialog() {
    }

    public static void showAlert(FragmentActivity activity, String message, Listener listener) {
        show(activity, message, android.R.string.ok, listener);
    }

    public static void showRetry(FragmentActivity activity, String message, Listener listener) {
        show(activity, message, com.didi.payment.paymethod.R.string.paymethod_dialog_retry, listener);
    }

    public static void showMessage(FragmentActivity activity, String message) {
        show(activity, message, android.R.string.ok, null);
    }

    private static void show(FragmentActivity activity, String message, int button, Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }
}
