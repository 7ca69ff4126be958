/*
 * Click handler that finishes the activity it was built with, closing the settings screen. No
 * presenter call or tracking event is made.
 */
package app.settings.actions;

import android.view.View;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class CloseClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public CloseClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
