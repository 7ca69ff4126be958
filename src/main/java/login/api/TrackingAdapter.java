/*
 * Bridges the third-party SDK's tracking callbacks to this module's trackers. Page views and
 * generic events go through EventTracker, while trackWoater reports through the LoginTracker
 * singleton only when the parameters ask for it.
 */
package login.api;

import java.util.Map;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.state.LoginTracker;
import app.login.store.LoginStore;
import app.thirdparty.ThirdPartyChannel;
import app.sdk.thirdparty.api.TrackingCallback;

public class TrackingAdapter implements TrackingCallback {

    public final LoginComponent loginComponent;

    public TrackingAdapter(LoginComponent loginComponent) {
        this.loginComponent = loginComponent;
    }

    @Override
    public void trackPage(String page, ThirdPartyChannel channelType) {

        // Every page view carries the isNewDevice flag, read from LoginStore at send time.
        new EventTracker(page, channelType)
                .add("isNewDevice", LoginStore.getInstance().isNewDevice())
                .send();
    }

    @Override
    public void trackEvent(ThirdPartyChannel channelType, String event, Map<String, Object> params) {

        new EventTracker(event, channelType).addAll(params).send();
    }

    /**
     * 仅当参数中 woater 为 true 时上报
     *
     * @param channelType
     * @param event       事件类型
     * @param wayname     页面来源
     * @param params      参数
     */
    @Override
    public void trackWoater(ThirdPartyChannel channelType, String event, String wayname, Map<String, Object> params) {
        try {
            // A missing key skips the report. A null map, a null value or a non-Boolean value
            // throws during the check or cast, and the catch logs it instead of letting it
            // propagate. The page source is used as the event name.
            if (params.containsKey("woater") && (boolean) params.get("woater")) {
                LoginTracker.getInstance().trackEvent(wayname, "", params);
            }
        } catch (Exception e) {
            LoginLogger.log("doTrackWoater error :" + e.getMessage());
        }

    }
}
