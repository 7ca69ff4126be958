/*
 * Permission-dialog hook that shows a tip explaining why the scanner needs the camera. The tip
 * dialog is kept on the scanner activity, so repeated requests can tell whether one is already on
 * screen.
 */
package xiaojuche.qrcode.scan.ui;

import android.app.Activity;

import com.didi.commoninterfacelib.permission.IntentPermissionManager;
import com.didi.zxing.R;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;

import app.permission3.SimpleTipDialog;

/** Explains the camera permission on the scanner before it is asked for. */
public class ScanPermissionDialog implements IntentPermissionManager.PermissionDialogInterface {
    public final QrCodeScanActivity activity;

    public ScanPermissionDialog(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showPermissionDialog(Activity host, String permission) {
        // Only one tip shows at a time. If the stored dialog is still showing, the call does
        // nothing. A dialog that was dismissed, or never made, is replaced.
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            return;
        }
        // The tip is built on the scanner activity, and its text comes from the scanner's
        // camera-permission string.
        activity.permissionDialog = new SimpleTipDialog(activity,
                activity.getString(R.string.qr_code_scan_camera_permission_desc_text));
        activity.permissionDialog.show();
    }
}
