package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Positive button of the notification prompt: closes it and opens this app's notification
 * settings, where notifications can be turned on.
 */
public class NotificationSettingsClickListener implements DialogInterface.OnClickListener {

    public final NotificationPermissionCheck owner;

    public NotificationSettingsClickListener(NotificationPermissionCheck owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, owner.activity.getPackageName());
        owner.activity.startActivity(intent);
    }
}
