/*
 * Acts on the result of a camera permission check for the permission activity. If cameraGranted is
 * true, it passes result code 110 to the activity and finishes it. Otherwise it logs a 1016 event
 * naming the missing camera permission, clears the activity's requesting flag and shows a dialog
 * whose confirm and cancel listeners both receive this runnable.
 */
package app.galnozo.callback;

import android.Manifest;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;

import java.util.HashMap;

import app.galnozo.report.LogReportManager;
import app.galnozo.report.ReportEventCodes;

public class CameraPermissionRunnable implements Runnable {
    public final DiFaceGauzePermissionActivity activity;
    /**
     * This value is fixed at construction, and run() takes exactly one of its two branches from
     * it.
     */
    public final boolean cameraGranted;

    public CameraPermissionRunnable(DiFaceGauzePermissionActivity cysaRoGalnozoPermissionActivity,
                                    boolean cameraGranted) {
        this.activity = cysaRoGalnozoPermissionActivity;
        this.cameraGranted = cameraGranted;
    }

    @Override
    public void run() {
        if (cameraGranted) {
            activity.notifyResult(110);
            activity.finish();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("permissionsDenied", Manifest.permission.CAMERA + " not granted");
            LogReportManager.getInstance().report(ReportEventCodes.EVENT_CODE_1016, null, params);
            // Only the denied path resets this flag; the granted path finishes the activity
            // instead.
            DiFaceGauzePermissionActivity.setPermissionRequesting(activity, false);
            // setCancelable(false) leaves the two buttons as the only way to close the dialog.
            new AlertDialogFragment.Builder(activity)
                    .setMessage("请打开相机权限")
                    .setPositiveButton("", new PermissionDialogConfirmListener(this))
                    .setPositiveButtonDefault()
                    .setNegativeButton("", new PermissionDialogCancelListener(this))
                    .setCancelable(false)
                    .create().show(activity.getSupportFragmentManager(), "");
        }
    }

}
