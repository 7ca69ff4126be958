/*
 * Handles the dialog's give-up button. It dismisses the dialog, ends the face flow with
 * USER_PERMISSION_NOT_GRANTED and finishes the activity held by the CameraDeniedTask.
 */
package cysaro.permission.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.core.DiFaceResult;

import app.face.report.FaceTracker;

/**
 * 相机权限提示框中放弃授权时的监听器
 */
public class PermissionCancelListener implements AlertDialogFragment.OnClickListener {
    /**
     * Despite its name this is the task, used only to reach its activity.
     */
    public final CameraDeniedTask view;
    public PermissionCancelListener(CameraDeniedTask view) {
        this.view = view;
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
        alertDialogFragment.dismiss();
        FaceTracker.getInstance().finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_PERMISSION_NOT_GRANTED));
        this.view.activity.finish();
    }

}
