/*
 * Click handler that asks the activity's settings presenter to open the account-and-security
 * screen, which SettingPresenter does by routing with the view's context.
 */
package app.settings.actions;

import android.view.View;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class AccountSecurityClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public AccountSecurityClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).openAccountSecurity();
    }
}
