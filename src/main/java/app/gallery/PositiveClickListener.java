package app.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The camera permission dialog's confirm button: closes the dialog and opens this app's settings
 * page, where the camera permission is turned on.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public PositiveClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

}
