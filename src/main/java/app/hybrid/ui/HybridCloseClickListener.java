package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * The title bar's close button: asks before leaving a page that wants it, else closes the screen.
 */
public class HybridCloseClickListener implements View.OnClickListener {

    public final HybridActivity activity;

    public HybridCloseClickListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!HybridActivity.confirmLeave(activity)) {
            activity.closePage();
        }
    }
}
