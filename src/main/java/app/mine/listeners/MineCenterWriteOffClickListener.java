/*
 * Opens an account-deletion page from MineCenterActivity and sends a tracking event, with the page
 * chosen by the app's configured environment.
 */
package app.mine.listeners;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.mine.MineCenterActivity;

import app.storage.ConfigStore;
import app.scheme2.SchemeRouter;
import app.tracking.StatisticTracker;

/**
 * 描述：MineCenterActivity 点击监听器
 */
public class MineCenterWriteOffClickListener implements View.OnClickListener {
    public final MineCenterActivity activity;

    public MineCenterWriteOffClickListener(MineCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When ConfigStore reports online, ACCOUNT_DELETE_URL is used; otherwise
        // ACCOUNT_DELETE_TEST_URL is used. Both are constants on MineCenterActivity.
        String url = ConfigStore.getInstance().isOnline() ? MineCenterActivity.ACCOUNT_DELETE_URL : MineCenterActivity.ACCOUNT_DELETE_TEST_URL;
        SchemeRouter.routeUrlWithLogin(activity, url);
        StatisticTracker.newBuilder(activity).setPageName(R.string.PersonalPage).setEventName(R.string.writeOff).send();
    }
}
