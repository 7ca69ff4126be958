/*
 * Confirm listener for the fragment's unauthorized-permission dialog. It dismisses the dialog
 * through the fragment first and only then closes the host activity, so the dialog is closed
 * before the screen goes away.
 */
package scan.activity;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.zxing.scan.BaseQrCodeScanFragment;

public class ScanFragmentDialogConfirmListener implements AlertDialogFragment.OnDialogClickListener {
    public final BaseQrCodeScanFragment fragment;
    public ScanFragmentDialogConfirmListener(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        this.fragment.dismissUnauthedDialog();
        BaseQrCodeScanFragment.closeHostActivity(this.fragment);
    }

}
