/*
 * Sends a refresh-ticket request only when the last refresh recorded in LoginStore is older than
 * an interval; on errno 0, RefreshTicketCallback records a new refresh time, which restarts the
 * interval.
 */
package app.login.service;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.RefreshTicketParam;

import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import app.core.login.base.net.CaptchaVerifyRequester;

public class RefreshTicketManager {
    /**
     * Default interval in milliseconds: 86,400,000 ms is 24 hours.
     */
    public static final long REFRESH_INTERVAL = 86400000L;
    public static String TAG = "RefreshTicketManager";

    public static String getTag() {
        return TAG;
    }

    public void refreshTicket(Context context) {
        refreshTicketIfExpired(context, REFRESH_INTERVAL);
    }

    public void refreshTicketIfExpired(Context context, long interval) {
        if (!isExpired(interval)) {
            return;
        }
        LoginLogger.log(TAG + " refreshTicket() ");
        RefreshTicketParam param = new RefreshTicketParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum())
                .setTicket(LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(context).refreshTicket(param, new RefreshTicketCallback(this));
    }


    // true when the last ticket refresh is older than the given interval
    private boolean isExpired(long interval) {
        // The comparison is strict: with interval 1000, a refresh 1000 ms ago is not expired, but
        // one 1001 ms ago is.
        return System.currentTimeMillis() - LoginStore.getInstance().getTicketRefreshTime() > interval;
    }
}
