/*
 * Handles the dialog's grant button. It marks the activity as requesting permission, dismisses the
 * dialog, hides the tips layout and asks PermissionActivity to request the permission again.
 */
package cysaro.permission.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.biz.permission.PermissionActivity;

/**
 * 相机权限提示框中去授权时的监听器
 */
public class PermissionGrantListener implements AlertDialogFragment.OnClickListener {
    public final CameraDeniedTask view;
    public PermissionGrantListener(CameraDeniedTask view) {
        this.view = view;
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
        // The flag is set first, so it already reads true when the new request starts.
        PermissionActivity.setRequestingPermission(this.view.activity, true);
        alertDialogFragment.dismiss();
        // Hides the layout that PermissionTextUpdater makes visible.
        PermissionActivity.getTipsLayout(this.view.activity).setVisibility(View.GONE);
        PermissionActivity.requestPermission(this.view.activity);
    }
}
