/*
 * Any press in the dialog opens this app's details screen in system settings. If that cannot be
 * started, the general settings screen is tried, and only when both fail is an error logged.
 */
package app.image2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.common.util.Logger;

public class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final ImageHelper helper;

    public SettingsDialogClickListener(ImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open Settings.
        try {
            final Intent intent = new Intent();

            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's package name points the settings action at this
            // app's own details page.
            final Uri uri = Uri.fromParts("package", ImageHelper.getActivityFor(helper).getPackageName(), null);
            intent.setData(uri);
            ImageHelper.getActivityFor(helper).startActivity(intent);
        } catch (Exception e) {
            // Show all Settings.
            try {
                final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                ImageHelper.getActivityFor(helper).startActivity(intent);
            } catch (Exception e1) {
                // The throwable logged is the one from the first attempt, not the fallback's.
                Logger.getInstance().debugTaggedThrowableTraced("ImageHelper", "Choose image from camera failed", e);
            } // Failed to dispatch Settings action.
        } // Dispatch Settings action.
    }
}
