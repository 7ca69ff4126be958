/* Stand-in for the maker's page router under the name the car screens use (outside code, not
 * served): it hands each request on to the program's router stand-in, sdk.router.api.Router.
 * Called members only. */
package app.framework.navigation.router;

import android.content.Context;

import sdk.router.api.Router;
import sdk.router.request.RouteRequest;

public final class PageRouter {

    private final RouteRequest request;

    private PageRouter(String path) {
        this.request = Router.build(path);
    }

    public static PageRouter build(String path) {
        return new PageRouter(path);
    }

    public PageRouter withInt(String key, int value) {
        request.putExtra(key, value);
        return this;
    }

    public PageRouter withString(String key, String value) {
        request.putExtra(key, value);
        return this;
    }

    public void navigate(Context context) {
        request.start(context);
    }
}
