package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * The title bar's back button: asks before leaving a page that wants it, else goes back as the
 * back key does.
 */
public class HybridBackClickListener implements View.OnClickListener {

    public final HybridActivity activity;

    public HybridBackClickListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!HybridActivity.confirmLeave(activity)) {
            activity.handleBackPress();
        }
    }
}
