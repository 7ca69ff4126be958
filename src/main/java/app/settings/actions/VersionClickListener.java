/*
 * Click handler that asks the settings presenter to open the version-info page, then sends a
 * tracking event with page "setting" and action "version".
 */
package app.settings.actions;

import android.view.View;

import app.tracking.StatisticTracker;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class VersionClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public VersionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).openVersionInfo();
        StatisticTracker.newBuilder().page("setting").action("version").send();
    }
}
