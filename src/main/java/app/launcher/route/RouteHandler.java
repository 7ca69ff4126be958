/*
 * Common contract for url routes. open receives the context, url, params and a RouteCallback;
 * destroy releases whatever open acquired; getUrl returns the stored url. The constants are shared
 * key names.
 */
package app.launcher.route;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public interface RouteHandler {

    String INTENT_FLAG = "INTENT_FLAG";
    String URL_TYPE = "URL_TYPE";
    String REQ_CODE = "REQ_CODE";
    String COUPON = "COUPON";
    String CMB = "CMB";
    String ENTERPRISE = "ENTERPRISE";

    void open(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback);

    void destroy();

    String getUrl();
}
