/*
 * Checks, when run, whether notifications are enabled for the app and, if not, shows the shared
 * permission dialog with a settings button and a dismiss button.
 */
package app.main;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.utils.NotificationUtils;

public class NotificationPermissionCheck implements Runnable {

    public final MainActivity activity;

    public NotificationPermissionCheck(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity is skipped so no dialog is opened for an activity that is going
        // away.
        if (activity.isFinishing()) {
            return;
        }
        boolean enabled = NotificationUtils.isNotificationEnabled(activity.getApplicationContext());
        if (!enabled) {
            DriverIdentNavigator.getInstance().showPermissionDialog(activity,
                    "\u5728\u624B\u673A\u8BBE\u7F6E\u4E2D\u53EF\u628A\u793A\u4F8BAPP\u7684\u901A\u77E5\u6743\u9650\u6253\u5F00~",  // "open notification in phone settings"
                    new NotificationSettingsClickListener(this),
                    new DismissClickListener(this));
        }
    }
}
