/*
 * Forwards a click on one OCR result option to the listener stored at the same position in the
 * dialog's listener list. The listener receives the dialog and that position. A null entry makes
 * the click do nothing.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalOCRResultAlertDialog;

public class OcrResultItemClickListener implements View.OnClickListener {
    public final GlobalOCRResultAlertDialog dialog;
    public final int position;

    public OcrResultItemClickListener(GlobalOCRResultAlertDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GlobalOCRResultAlertDialog.OptionListener listener = (GlobalOCRResultAlertDialog.OptionListener) GlobalOCRResultAlertDialog.getOptionListeners(this.dialog).get(this.position);
        if (listener != null) {
            listener.onOptionSelected(this.dialog, this.position);
        }
    }
}
