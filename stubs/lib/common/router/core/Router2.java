/* Stand-in for the maker's router under the name the cashier's test screen imports (outside code,
 * not served): a route with its extras, opened for a result through the page router stand-in
 * sdk.router.api.Router; a route with no screen is the callback's onError. */
package lib.common.router.core;

import android.app.Activity;

import lib.common.router.callback.RouteCallback;
import lib.common.router.callback.RouteException;
import sdk.router.api.Router;
import sdk.router.request.RouteRequest;

public final class Router2 {

    private final RouteRequest request;

    private Router2(String uri) {
        request = Router.build(uri);
    }

    public static Router2 build(String uri) {
        return new Router2(uri);
    }

    public Router2 putExtra(String key, Object value) {
        request.putExtra(key, value);
        return this;
    }

    public void start(Activity activity, final RouteCallback.ResultCallback callback) {
        if (!Router.openForResult(activity, request, callback::onActivityResult)) {
            callback.onError(new RouteException("no screen for " + request.uri));
        }
    }
}
