/*
 * Reports whether a route succeeded, with any result data as a string-keyed map.
 */
package app.launcher.route;

import java.util.Map;

public interface RouteCallback {
    void onResult(boolean success, Map<String, Object> data);
}
