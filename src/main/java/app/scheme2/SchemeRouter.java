/*
 * Entry point for opening a URL string. A string that does not start with http or thanos is
 * treated as a router path. Other strings go to ThanosBridge first, and to
 * SchemeDispatcher.routeUrl as a hybrid page when ThanosBridge declines. routeUrlWithLogin reads
 * the needlogin query parameter and, when it is set, defers openUrl until the login observable
 * emits 1.
 */
package app.scheme2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.thanos.weex.ThanosBridge;

import app.ui.input.LoginObservables;
import sdk.router.api.Router;

public class SchemeRouter {

    /** HOST */
    public static final String HOST = "static.host.example";

    /** lastScheme */
    public static String lastScheme = "";

    /**
     * 简单跑路由
     *
     * @param context 上下文
     * @param url     链接
     */
    public static void routeUrl(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * 跑路由的时候检查是否登陆
     *
     * @param context 上下本
     * @param url     链接
     */
    public static void routeUrlWithLogin(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);

        boolean needlogin = false;
        try {
            String needLoginStr = uri.getQueryParameter("needlogin");
            // Only "1" or "true", compared case-sensitively, turn login on; ?needlogin=1 does and
            // ?needlogin=TRUE does not. A URI whose query cannot be read, such as an opaque one,
            // throws here and leaves needlogin false.
            needlogin = "1".equals(needLoginStr) || "true".equals(needLoginStr);
        } catch (Exception ignored) {
        }

        if (needlogin) {
            LoginObservables.create()
                    .doOnNext(new LoginRouteOnSuccess(context, url))
                    .subscribe();
        } else {
            openUrl(context, url);
        }
    }

    /**
     * 跑Schema
     *
     * @param context context
     * @param url     url
     */
    public static void openUrl(Context context, String url) {
        // These are prefix checks, so https URLs count as http.
        if (!url.startsWith("http") && !url.startsWith("thanos")) {
            Router.build(url).start(context);
            return;
        }
        // If ThanosBridge takes the URL, SchemeDispatcher is never reached.
        if (ThanosBridge.routeToThanosPageWithUrl(context, url, null)) {
            return;
        }
        SchemeDispatcher.routeUrl(url);
    }
}
