/*
 * Exit listener for the unauthorized-permission dialog. It dismisses the dialog through the
 * activity first and only then finishes the activity, so the dialog is closed before the screen
 * goes away.
 */
package scan.activity;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityDialogExitListener implements AlertDialogFragment.OnDialogClickListener {
    public final BaseQrCodeScanActivity activity;
    public ScanActivityDialogExitListener(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        this.activity.dismissUnauthedDialog();
        this.activity.finish();
    }

}
