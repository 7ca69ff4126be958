/*
 * Adapts the result of a SchemeRoute action-style launch to a RouteCallback. RESULT_OK maps to
 * success true, and any other code, including RESULT_CANCELED, maps to false. In both cases the
 * result Intent goes through IntentUtil2.toMap to form the data.
 */
package app.launcher.route;

import android.app.Activity;
import android.content.Intent;

import app.launcher.ActivityLauncher;
import app.pay.sdk.base.util.IntentUtil2;

public class SchemeNativeResultCallback implements ActivityLauncher.LaunchResultCallback {

    public final SchemeRoute route;
    public final RouteCallback callback;

    public SchemeNativeResultCallback(SchemeRoute route, RouteCallback callback) {
        this.route = route;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        // With a null callback the result is silently ignored.
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onResult(true, IntentUtil2.toMap(data));
            } else {
                callback.onResult(false, IntentUtil2.toMap(data));
            }
        }
    }
}
