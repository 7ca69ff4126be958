/*
 * Logs the outcome of one statistics upload started by LoginTracker.trackEvent. The eventName
 * field receives the stat type passed there, and params is the same map that was sent, including
 * any added "event" key; only the failure log prints the map.
 */
package app.login.state;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import app.net.rpc.RpcService;

import java.io.IOException;
import java.util.Map;

public class TrackCallback implements RpcService.RpcCallback<BaseResponse> {
    public final LoginTracker owner;
    public final String eventName;
    public final Map params;

    public TrackCallback(LoginTracker loginTracker, String eventName, Map params) {
        this.owner = loginTracker;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        LoginLogger.log("LoginUpPointUtil trackEvent " + this.eventName + " suc");
    }

    @Override
    public void onFailure(IOException iOException) {
        LoginLogger.log("LoginUpPointUtil trackEvent " + this.eventName + this.params.toString() + " failure");
    }
}
