/*
 * Handles the close button of the scan result dialog. It dismisses the dialog, then tells the
 * callback, if present, that it was closed without confirming.
 */
package cardscan.ui;

import android.app.AlertDialog;
import android.view.View;

public final class ScanResultCloseListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final DialogHelper.ScanResultCallback callback;

    public ScanResultCloseListener(AlertDialog dialog, DialogHelper.ScanResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onClose();
        }
    }
}
