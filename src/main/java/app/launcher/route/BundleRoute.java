/*
 * Route for urls starting with njbundle. open only stores the url so getUrl can return it, and
 * destroy has nothing to release.
 */
package app.launcher.route;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public class BundleRoute implements RouteHandler {

    public String url;

    @Override
    public void open(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void destroy() {

    }
}
