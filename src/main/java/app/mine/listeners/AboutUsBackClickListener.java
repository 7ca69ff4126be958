/*
 * Handles back clicks on AboutUsActivity in two steps, using the activity's static accessors for
 * its version layout.
 */
package app.mine.listeners;

import android.view.View;

import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsBackClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsBackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the version layout is visible, a click only hides it and returns; the activity
        // finishes only on a click that finds the layout hidden.
        if (AboutUsActivity.getVersionLayout(activity).getVisibility() == View.VISIBLE) {
            AboutUsActivity.setVersionLayoutVisible(activity, false);
            return;
        }
        activity.finish();
    }
}
