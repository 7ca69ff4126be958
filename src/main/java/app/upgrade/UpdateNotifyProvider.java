/*
 * Supplies the upgrade notification's text, title, ticker and small icon. The strings come from
 * app resources, resolved through the CubeApplication singleton used as Context.
 */
package app.upgrade;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cube.CubeApplication;

import app.upgrade.core.UpgradeConfig;

public final class UpdateNotifyProvider implements UpgradeConfig.NotifyInfoProvider {
    @Override
    @NonNull
    public String getNotifyText() {
        return CubeApplication.getInstance().getString(R.string.update_notify_text);
    }

    @Override
    @NonNull
    public String getNotifyTitle() {
        Context context = CubeApplication.getInstance();
        // The title resource is a format string taking one argument. The app name is therefore
        // resolved first, from the other package's R, and passed in as that argument.
        return context.getString(R.string.update_notify_title, context.getString(com.didi.aoe.R.string.app_name));
    }

    @Override
    @NonNull
    public String getNotifyTicker() {
        return CubeApplication.getInstance().getString(R.string.update_notify_ticker);
    }

    @Override
    public int getNotifyIcon() {
        return R.drawable.push_small;
    }
}
