/*
 * Picks a RouteHandler from the url's prefix. The tests run in order, so the first matching prefix
 * wins.
 */
package app.launcher.route;

import androidx.annotation.NonNull;

public class RouteFactory {

    public final RouteHandler create(@NonNull String url) {

        RouteHandler handler = null;

        if (url.startsWith("njbundle")) {
            handler = createBundleRoute();
        } else if (url.startsWith("http") || url.startsWith("https")) {
            handler = createHttpRoute();
        } else if (url.startsWith("native") || url.startsWith("upbundle")) {
            handler = createNativeRoute();
        } else if (url.startsWith("onetravel://router/cxyx/web")) {
            handler = new CxyxWebRoute();
        } else {
            handler = new SchemeRoute();
        }

        return handler;
    }

    /**
     * create is final but these builders are not, so a subclass can swap the handler for three
     * kinds. CxyxWebRoute and SchemeRoute are always built directly.
     */
    public RouteHandler createBundleRoute() {
        return new BundleRoute();
    }

    public RouteHandler createHttpRoute() {
        return new WebRoute();
    }

    public RouteHandler createNativeRoute() {
        return new NativeRoute();
    }
}
