/*
 * Starts LoginManager's change-phone flow from MineCenterActivity and then sends a tracking event
 * for the click. Each click creates a new MineCenterChangeTelLoginListener that is handed to the
 * flow as its callback.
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
public class MineCenterChangeTelClickListener implements View.OnClickListener {
    public final MineCenterActivity activity;

    public MineCenterChangeTelClickListener(MineCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().startChangePhone(activity, new MineCenterChangeTelLoginListener(this));
        // Page and event names are passed as string resource ids, not literal text.
        StatisticTracker.newBuilder(activity).setPageName(R.string.PersonalPage).setEventName(R.string.changeTel).send();
    }
}
