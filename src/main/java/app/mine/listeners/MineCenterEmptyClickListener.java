/*
 * Click listener for MineCenterActivity whose onClick has an empty body, so a click routed to it
 * changes nothing.
 */
package app.mine.listeners;

import android.view.View;

import com.garmetro.garvilix.mine.MineCenterActivity;

/**
 * 描述：MineCenterActivity 点击监听器
 */
public class MineCenterEmptyClickListener implements View.OnClickListener {
    public final MineCenterActivity activity;

    public MineCenterEmptyClickListener(MineCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
