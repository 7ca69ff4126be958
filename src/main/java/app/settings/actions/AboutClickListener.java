/*
 * Click handler that fetches the settings presenter from the activity it was built with and calls
 * the presenter's onHidden.
 */
package app.settings.actions;

import android.view.View;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class AboutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public AboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).onHidden();
    }
}
