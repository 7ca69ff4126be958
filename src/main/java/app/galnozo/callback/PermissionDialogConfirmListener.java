/*
 * Confirm button of the permission explanation dialog; it leads on to the camera permission
 * request.
 */
package app.galnozo.callback;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;

public class PermissionDialogConfirmListener implements AlertDialogFragment.OnClickListener {

    public final CameraPermissionRunnable host;

    public PermissionDialogConfirmListener(CameraPermissionRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(AlertDialogFragment dialogFragment, View view) {
        // Marks on the permission activity that a request was made, then dismisses the dialog,
        // hides the tip view and only then issues the request.
        DiFaceGauzePermissionActivity.setPermissionRequested(host.activity, true);
        dialogFragment.dismiss();
        DiFaceGauzePermissionActivity.getPermissionTipView(host.activity).setVisibility(View.GONE);
        // 发起权限申请
        DiFaceGauzePermissionActivity.requestCameraPermission(host.activity);
    }
}
