/*
 * Dialog button callback used for the alert's second button. It dismisses the dialog if one is
 * given, then forwards the view to the wrapped listener if that is non-null.
 */
package login.ui.listener;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class AlertSecondaryClick implements AlertDialogFragment.e_2 {

    public final View.OnClickListener listener;

    public AlertSecondaryClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(AlertDialogFragment dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
