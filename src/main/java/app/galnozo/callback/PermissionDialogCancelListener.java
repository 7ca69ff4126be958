/*
 * Cancel button of the camera-permission dialog: it dismisses the dialog, ends the flow with
 * CODE_EXIT and then finishes the activity held by host.
 */
package app.galnozo.callback;

import android.view.View;

import cysaro.gauze.GalnozoCallback;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class PermissionDialogCancelListener implements AlertDialogFragment.OnClickListener {

    public final CameraPermissionRunnable host;

    public PermissionDialogCancelListener(CameraPermissionRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(AlertDialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
        host.activity.finishWithCode(GalnozoCallback.CODE_EXIT);
        host.activity.finish();
    }
}
