/*
 * Dialog button handler for the denied outcome. It dismisses the dialog, lets the activity handle
 * the denial, and passes the stored permission and results to the shared static permission
 * callback. It then clears that callback and finishes the activity.
 */
package app.permission;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.dfbasesdk.act.DFPermissionActivity;

/** Simple listener that handles permission denied click event. */
public class PermissionDeniedListener implements AlertDialogFragment.OnClickListener {

    public final DFPermissionActivity activity;
    public final String permission;
    public final int[] grantResults;

    public PermissionDeniedListener(DFPermissionActivity activity, String permission, int[] grantResults) {
        this.activity = activity;
        this.permission = permission;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(AlertDialogFragment fragment, View v) {
        fragment.dismiss();
        DFPermissionActivity.handlePermissionDenied(activity);
        // If no callback is set, the click still dismisses the dialog, runs the denial handling
        // and finishes the activity.
        if (DFPermissionActivity.getPermissionCallback() != null) {
            DFPermissionActivity.getPermissionCallback().onPermissionDenied(permission, grantResults);
            // Release the static callback.
            DFPermissionActivity.setPermissionCallback((PermissionCallback) null);
        }
        activity.finish();
    }
}
