/*
 * Dialog button handler that starts the general system settings screen, then dismisses the dialog
 * and finishes the camera activity, so leaving settings does not return to this page.
 */
package app.telrerex;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;

public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final IdenDriLiByTakePicActivity activity;

    public PermissionSettingsListener(IdenDriLiByTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent i = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(i);
        dialog.dismiss();
        activity.finish();
    }
}
