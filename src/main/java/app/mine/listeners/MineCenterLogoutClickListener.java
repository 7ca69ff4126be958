/*
 * Logs the user out from MineCenterActivity: it registers a MineCenterLogoutListener, asks
 * LoginManager to log out, then sends a tracking event.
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
public class MineCenterLogoutClickListener implements View.OnClickListener {
    public final MineCenterActivity activity;

    public MineCenterLogoutClickListener(MineCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener is added before logout() is called, so a completion reported during that
        // call still reaches it; the listener removes itself on success.
        LoginManager.getInstance().addLogoutListener(new MineCenterLogoutListener(this));
        LoginManager.getInstance().logout(activity);
        StatisticTracker.newBuilder(activity).setPageName(R.string.PersonalPage).setEventName(R.string.logOut).send();
    }
}
