/*
 * Maps the web activity's result for a WebRoute onto RouteCallback. RESULT_OK reports success and
 * every other code reports failure; both branches turn the result Intent into the data map with
 * IntentUtil2.toMap.
 */
package app.launcher.route;

import android.app.Activity;
import android.content.Intent;

import app.launcher.ActivityLauncher;
import app.pay.sdk.base.util.IntentUtil2;

public class WebRouteResultCallback implements ActivityLauncher.LaunchResultCallback {

    public final WebRoute route;
    public final RouteCallback callback;

    public WebRouteResultCallback(WebRoute route, RouteCallback callback) {
        this.route = route;
        this.callback = callback;
    }


    @Override
    public void onResult(int resultCode, Intent data) {
        // No callback means the result is discarded.
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onResult(true, IntentUtil2.toMap(data));
            } else {
                callback.onResult(false, IntentUtil2.toMap(data));
            }
        }
    }
}
