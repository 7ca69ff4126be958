/*
 * Wraps a caller's click listener for a fail dialog's confirm button: a click dismisses the dialog
 * first, then passes the click on to the wrapped listener if one was given.
 */
package pay.prepay;

import android.view.View;

/**
 * fail dialog的确认按钮监听器
 */
public class ConfirmButtonListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final FailDialog dialog;

    public ConfirmButtonListener(FailDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
