/*
 * Option handler for method codes 1 and 2. It dismisses the result dialog with
 * dismissAllowingStateLoss, which avoids the exception a plain dismiss throws after state is
 * saved, then calls onCancel. The callback must be non-null.
 */
package creditcard.ocr.dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.payment.creditcard.global.utils.GlobalOCRResultAlertDialog;

public final class OcrResultCancelListener implements GlobalOCRResultAlertDialog.OptionListener {
    public final creditcard.ocr.dialog.OcrDialogs.OcrDialogCallback callback;

    public OcrResultCancelListener(creditcard.ocr.dialog.OcrDialogs.OcrDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOptionSelected(DialogFragment dialog, int optionIndex) {
        dialog.dismissAllowingStateLoss();
        this.callback.onCancel();
    }
}
