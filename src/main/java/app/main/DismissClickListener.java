/*
 * Dialog button listener whose click simply dismisses the dialog, for the notification-permission
 * prompt's negative button.
 */
package app.main;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final NotificationPermissionCheck owner;

    public DismissClickListener(NotificationPermissionCheck owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
