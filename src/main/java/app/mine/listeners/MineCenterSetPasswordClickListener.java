/*
 * Starts LoginManager's set-password flow from MineCenterActivity and then sends a tracking event
 * for the click.
 */
package app.mine.listeners;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.mine.MineCenterActivity;

import app.tracking.StatisticTracker;
import login.api.LoginManager;

/**
 * 描述：MineCenterActivity 点击监听器
 */
public class MineCenterSetPasswordClickListener implements View.OnClickListener {
    public final MineCenterActivity activity;

    public MineCenterSetPasswordClickListener(MineCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new callback is built on each click and tied to this click listener as its owner, so
        // every flow has its own callback instance.
        MineCenterSetPasswordLoginListener listener = new MineCenterSetPasswordLoginListener(this);
        LoginManager.getInstance().startSetPassword(activity, listener);
        // Page and event names are string resource ids.
        StatisticTracker.newBuilder(activity).setPageName(R.string.PersonalPage).setEventName(R.string.setPassword).send();
    }
}
