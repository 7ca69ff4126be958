/*
 * Click handler that asks the settings presenter to open the legal page, then sends a tracking
 * event with page "setting" and action "law".
 */
package app.settings.actions;

import android.view.View;

import app.tracking.StatisticTracker;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class LawClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LawClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).openLaw();
        StatisticTracker.newBuilder().page("setting").action("law").send();
    }
}
