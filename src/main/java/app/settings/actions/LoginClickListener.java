/*
 * Click handler that asks the activity's settings presenter to start login; SettingPresenter
 * registers a LogoutCallback result listener before launching it.
 */
package app.settings.actions;

import android.view.View;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class LoginClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LoginClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).startLogin();
    }
}
