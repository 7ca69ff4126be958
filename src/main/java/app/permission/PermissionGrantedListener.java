/*
 * Dialog button handler for the granted outcome. It dismisses the dialog and passes the stored
 * permission and results to the shared static permission callback. It then clears that callback so
 * it fires only once, and finishes the activity.
 */
package app.permission;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.dfbasesdk.act.DFPermissionActivity;

/** Simple listener that handles permission granted click event. */
public class PermissionGrantedListener implements AlertDialogFragment.OnClickListener {

    public final DFPermissionActivity activity;
    public final String permission;
    public final int[] grantResults;

    public PermissionGrantedListener(DFPermissionActivity activity, String permission, int[] grantResults) {
        this.activity = activity;
        this.permission = permission;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(AlertDialogFragment fragment, View v) {
        fragment.dismiss();
        if (DFPermissionActivity.getPermissionCallback() != null) {
            DFPermissionActivity.getPermissionCallback().onPermissionGranted(permission, grantResults);
            // Release the static callback.
            DFPermissionActivity.setPermissionCallback((PermissionCallback) null);
        }
        // Finishing runs even when no callback is set, so this click always closes the activity.
        activity.finish();
    }
}
