/*
 * Closes the held hybrid activity's page on any click, with no leave confirmation first.
 */
package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * Closes the hybrid screen at once.
 */
public class HybridClosePageClickListener implements View.OnClickListener {

    public final HybridActivity activity;

    public HybridClosePageClickListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the close button, confirmLeave is never consulted here.
        activity.closePage();
    }
}
