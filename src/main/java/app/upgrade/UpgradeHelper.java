/*
 * Configures the upgrade manager singleton and triggers upgrade checks. startUpgrade chooses the
 * config endpoint from the online flag, then registers the token, city, phone, notify and dialog
 * providers, with the dialog bound to the given activity. checkUpgrade acts only when the upgrade
 * gate is enabled.
 */
package app.upgrade;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.garmetro.garvilix.R;

import app.storage.ConfigStore;

import app.upgrade.core.UpgradeManager;

import app.upgrade.util.ToastHelper;

import config.flags.UpgradeGate;

public class UpgradeHelper {
    public static void startUpgrade(FragmentActivity activity) {
        UpgradeManager manager = UpgradeManager.getInstance();
        manager.setLogEnabled(false);
        // When isOnline is false, the staging endpoint is used. Logging is off in both branches.
        if (!ConfigStore.getInstance().isOnline()) {
            UpgradeManager.getInstance().setConfigName("http://staging-upgrade.example");
            manager.setLogEnabled(false);
        } else {
            UpgradeManager.getInstance().setConfigName("https://upgrade.example");
        }
        manager.setTokenProvider(new AccountTokenProvider());
        manager.setCityIdProvider(new CityIdProvider());
        manager.setPhoneProvider(new PhoneProvider());
        manager.setUpdateNotifyProvider(new UpdateNotifyProvider());
        UpgradeManager.getInstance().setDialogProvider(new UpgradeDialogController(activity));
    }

    public static void checkUpgrade(Activity activity, boolean toast) {
        if (UpgradeGate.isUpgradeEnabled()) {
            // With toast set, it runs an explicit check, passing true. Otherwise it schedules
            // initialization with a zero delay.
            if (toast)
                UpgradeManager.getInstance().checkUpgrade(activity, true);
            else
                UpgradeManager.getInstance().initWithDelay(activity, 0L);
        } else if (toast) {
            // With the gate closed, the update_no_need string is toasted only when toast was
            // requested. Otherwise nothing happens.
            ToastHelper.getInstance().showShortToast(activity, activity.getString(R.string.update_no_need));
        }
    }
}
