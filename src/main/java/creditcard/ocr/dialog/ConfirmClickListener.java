/*
 * Positive-button handler for the confirm dialog. It dismisses the alert first, then calls
 * onConfirm only when a callback was given, since showConfirmDialog accepts a null listener.
 */
package creditcard.ocr.dialog;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class ConfirmClickListener implements AlertDialogFragment.OnClickListener {
    public final creditcard.ocr.dialog.OcrDialogs.OcrDialogCallback callback;

    public ConfirmClickListener(creditcard.ocr.dialog.OcrDialogs.OcrDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(AlertDialogFragment alert, View view) {
        alert.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
