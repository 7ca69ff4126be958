/*
 * Handles the confirm button of the scan result dialog. It dismisses the dialog and tracks the
 * confirm event. It then passes the callback the number the container holds at click time, not the
 * scanned string.
 */
package cardscan.ui;

import android.app.AlertDialog;
import android.view.View;

import com.didi.cardscan.view.CardNumberContainer;

public final class ScanResultConfirmListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final DialogHelper.ScanResultCallback callback;
    public final CardNumberContainer container;

    public ScanResultConfirmListener(AlertDialog dialog, DialogHelper.ScanResultCallback callback, CardNumberContainer container) {
        this.dialog = dialog;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BankCardOmega.getInstance().trackConfirmButton();
        if (callback != null) {
            callback.onCardNumber(container.getCardNumber());
        }
    }
}
