/*
 * Opens this route through Router, and tells a non-null callback whether its screen was found.
 */
package sdk.router.request;

import android.app.Activity;
import android.content.Context;

import app.launcher.ActivityLauncher;

import sdk.router.api.Router;

/**
 * Stand-in for the maker's route request (outside code, not served): one route to open.
 */
public class RouteRequest extends RouteBuilder {

    public RouteRequest(String uri) {
        super(uri);
    }

    @Override
    public void start(Context context) {
        Router.open(context, this);
    }

    @Override
    public void start(Context context, RouteCallback callback) {
        boolean found = Router.open(context, this);
        if (callback != null) {
            callback.onResult(this, found);
        }
    }

    @Override
    public void start(Activity activity, ActivityLauncher.LaunchResultCallback callback) {
        Router.openForResult(activity, this, callback);
    }
}
