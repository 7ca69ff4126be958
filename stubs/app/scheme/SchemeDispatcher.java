package app.scheme;

import android.app.Activity;
import android.net.Uri;

import com.garmetro.garvilix.schema.SchemeModelDelegate;

import app.scheme3.SchemeRouter;
import sdk.router.request.RouteCallback;
import sdk.router.request.RouteRequest;

/**
 * Stand-in for the maker's scheme SDK dispatcher (outside code, not served): the route callback of
 * SchemeDispatcherActivity. A uri that no route opens goes on to the app's scheme router, whose
 * registered SchemeCallback opens it natively or as a web page.
 */
public class SchemeDispatcher implements RouteCallback {

    public final Activity activity;

    public SchemeDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RouteRequest request, boolean found) {
        if (found) {
            return;
        }
        SchemeModelDelegate scheme = new SchemeModelDelegate();
        scheme.uri = Uri.parse(request.uri);
        scheme.intent = activity.getIntent();
        SchemeRouter.getInstance().route(false, scheme);
    }
}
