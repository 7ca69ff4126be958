/*
 * Adapts a plain View.OnClickListener to the dialog's button callback: the dialog is dismissed,
 * then the wrapped listener, if there is one, gets the clicked view.
 */
package creditcard.form;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * <p>
 * Dialog按钮监听器
 */
public final class DialogButtonListener implements AlertDialogFragment.OnClickListener {

    public final View.OnClickListener clickListener;

    public DialogButtonListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View view) {
        // Runs even when no listener was given, so the button always closes the dialog.
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
