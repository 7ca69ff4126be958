/*
 * Handles an unusable camera according to the flag. When the flag is set, it ends the face flow
 * with USER_PERMISSION_NOT_GRANTED and closes the activity. Otherwise it reports event "4" with a
 * permission note, clears the requesting flag and shows a non-cancelable dialog. That dialog's
 * buttons go to PermissionGrantListener or PermissionCancelListener, which reach the activity
 * through this task's field.
 */
package cysaro.permission.ui;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.core.DiFaceResult;

import app.face.report.FaceTracker;

import java.util.HashMap;

/**
 * 相机不可用时：直接结束，或弹出提示框引导授权
 */
public class CameraDeniedTask implements Runnable {
    public final boolean permissionDenied;
    public final PermissionActivity activity;
    public CameraDeniedTask(PermissionActivity activity, boolean permissionDenied) {
        this.activity = activity;
        this.permissionDenied = permissionDenied;
    }

    @Override
    public void run() {
        if (permissionDenied) {
            // The tracker gets the result before the activity is finished.
            FaceTracker.getInstance().finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_PERMISSION_NOT_GRANTED));
            activity.finish();
        } else {
            HashMap<String, Object> args = new HashMap<>();
            args.put("permissionsDenied", "android.permission.CAMERA not granted");
            FaceTracker.getInstance().report("4", null, args);
            // Cleared while the dialog waits; PermissionGrantListener sets it back to true before
            // requesting again.
            PermissionActivity.setRequestingPermission(activity, false);
            // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
            // one of its two buttons must be chosen.
            new AlertDialogFragment.Builder(activity)
                    .setMessage("请打开相机权限")
                    .setPositiveButton("", new PermissionGrantListener(this)).setPositiveDefault().setNegativeButton("", new PermissionCancelListener(this))
                    .setCancelable(false).create().show(activity.getSupportFragmentManager(), "");
        }
    }
}
