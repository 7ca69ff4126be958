/*
 * Sends login statistics to the server. A process-wide instance keeps the application context, and
 * each trackEvent call wraps the caller's data and stat type in a LoginStatParam. It then posts
 * that through CaptchaVerifyRequester and lets TrackCallback log the outcome. init must run before
 * tracking, or events are dropped without a log.
 */
package app.login.state;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.request.LoginStatParam;

import app.core.login.base.net.CaptchaVerifyRequester;

import java.util.Map;

public class LoginTracker {
    public static final String TAG = "LoginUpPointUtil";
    public static final String eventPageView = "pageview";
    public static final String eventPreState = "pre_state";
    public static final String supplier = "supplier";
    public static final String eventClick = "click";
    public static final String page = "page";
    public static final String cost = "cost";
    public static final String elapse = "elapse";
    public Context context;

    /**
     * The holder class creates the single instance when getInstance first loads it, relying on
     * class-initialisation rules.
     */
    private static class SingletonHolder {
        public static LoginTracker INSTANCE = new LoginTracker();

        public SingletonHolder() {
        }

        public static LoginTracker getInstance() {
            return INSTANCE;
        }
    }

    public LoginTracker() {
    }

    public static LoginTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public void init(Context context) {
        // Only the application context is kept, so this long-lived instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public void trackEvent(String statType, String event, Map<String, Object> map) {
        try {
            if (context == null) {
                return;
            }
            LoginStatParam loginStatParam = new LoginStatParam();
            if (!TextUtils.isEmpty(event)) {
                // The caller's own map gains the "event" key, so the same map also reaches the
                // callback's failure log.
                map.put("event", event);
            }
            loginStatParam.setStatData(map);
            loginStatParam.setStatType(statType);
            if (context == null) {
                LoginLogger.log("LoginUpPointUtil context is null ");
                return;
            }
            CaptchaVerifyRequester.forContext(context).request(loginStatParam, new TrackCallback(this, statType, map));

        } catch (Exception e) {
            // Any exception, including a null map when an event name is given, is logged here and
            // does not reach the caller.
            LoginLogger.log("LoginUpPointUtil trackEvent error" + e.getMessage());
        }
    }
}
