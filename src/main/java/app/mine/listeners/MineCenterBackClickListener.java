/*
 * Closes the MineCenterActivity passed to the constructor by calling its finish() whenever the
 * bound view is clicked.
 */
package app.mine.listeners;

import android.view.View;

import com.garmetro.garvilix.mine.MineCenterActivity;

/**
 * 描述：MineCenterActivity 点击监听器
 */
public class MineCenterBackClickListener implements View.OnClickListener {
    public final MineCenterActivity activity;

    public MineCenterBackClickListener(MineCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
