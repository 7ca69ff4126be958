/*
 * Dialog click listener for the scan-failed dialog that ends the scan. It closes the dialog and
 * then finishes the scanner activity.
 */
package xiaojuche.qrcode.scan.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;

/** "Exit" on the scan-failed dialog: closes the dialog and the scanner. */
public class ScanExitDialogListener implements AlertDialogFragment.OnDialogClickListener {
    public final QrCodeScanActivity activity;

    public ScanExitDialogListener(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        // The dialog is dismissed before finish() is called on the activity that shows it.
        activity.dismissScanFailDialog();
        activity.finish();
    }
}
