/*
 * Option handler for method code 0. It dismisses the result dialog, tolerating an already saved
 * instance state, then calls onConfirm. The optionIndex is not read, since one instance is built
 * per option.
 */
package creditcard.ocr.dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.payment.creditcard.global.utils.GlobalOCRResultAlertDialog;

public final class OcrResultConfirmListener implements GlobalOCRResultAlertDialog.OptionListener {
    public final creditcard.ocr.dialog.OcrDialogs.OcrDialogCallback callback;

    public OcrResultConfirmListener(creditcard.ocr.dialog.OcrDialogs.OcrDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOptionSelected(DialogFragment dialog, int optionIndex) {
        dialog.dismissAllowingStateLoss();
        this.callback.onConfirm();
    }
}
