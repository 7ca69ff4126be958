/*
 * Click handler that asks the settings presenter to open feedback, which first requires login. It
 * then sends a tracking event with page "setting" and action "feedback".
 */
package app.settings.actions;

import android.view.View;

import app.tracking.StatisticTracker;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class FeedbackClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getPresenter(activity).openFeedback();
        StatisticTracker.newBuilder().page("setting").action("feedback").send();
    }
}
