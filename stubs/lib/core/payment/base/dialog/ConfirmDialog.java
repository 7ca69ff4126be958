/* Part of the pay SDK's base UI (outside code, written from its callers): a message with one
 * confirm button, which closes it and tells the callback. */
package lib.core.payment.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ConfirmDialog {

    public interface Callback {
        void onConfirm();
    }

    private ConfirmDialog() {
    }

    public static Dialog show(FragmentActivity activity, FragmentManager manager, String message, Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** The message over a fragment's page, as the sign SDK's verify page shows it. */
    public static Dialog show(Fragment fragment, String message) {
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }
        return show(fragment.getActivity(), fragment.getChildFragmentManager(), message, null);
    }
}
