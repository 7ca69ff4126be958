/*
 * Click handler that starts logout through the activity's settings presenter with no callback, so
 * SettingPresenter passes no wrapper to the login service.
 */
package app.settings.actions;

import android.view.View;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class LogoutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).logout(null);
    }
}
