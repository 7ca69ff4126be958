/*
 * Used for SchemeRoute's VIEW-intent launch, mapping the page's result to RouteCallback. Success
 * is reported only for RESULT_OK, and the data is IntentUtil2.toMap of the result Intent either
 * way.
 */
package app.launcher.route;

import android.app.Activity;
import android.content.Intent;

import app.launcher.ActivityLauncher;
import app.pay.sdk.base.util.IntentUtil2;

public class SchemeWebResultCallback implements ActivityLauncher.LaunchResultCallback {

    public final SchemeRoute route;
    public final RouteCallback callback;

    public SchemeWebResultCallback(SchemeRoute route, RouteCallback callback) {
        this.route = route;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        // Without a callback the result is dropped.
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onResult(true, IntentUtil2.toMap(data));
            } else {
                callback.onResult(false, IntentUtil2.toMap(data));
            }
        }
    }
}
