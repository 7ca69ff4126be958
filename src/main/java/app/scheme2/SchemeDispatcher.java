/*
 * Turns URLs and scheme models into page launches. Web URLs are first offered to ThanosBridge; if
 * it declines, they open the hybrid activity with a HybridModel built from the URL. Native scheme
 * models for the priteren host map /add and /edit to the add page. Methods with a login flag
 * subscribe to LoginObservables.create() and launch inside a Consumer only when it emits 1;
 * without the flag they launch immediately. openNative and openWeb implement the
 * SchemeRouter.SchemeCallback interface named in @AutoRegister.
 */
package app.scheme2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Parcelable;
import android.text.TextUtils;

import com.didi.thanos.weex.ThanosBridge;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.schema.SchemeModelDelegate;

import app.router.ParcelCache;
import app.factories.annotation.AutoRegister;
import app.util5.StringUtils;
import app.ui.input.LoginObservables;
import platform.common.login.web.WebLoginHelper;
import app.scheme3.SchemeRouter;
import sdk.router.api.Router;
import sdk.router.request.RouteBuilder;
import sdk.router.request.RouteRequest;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@AutoRegister(SchemeRouter.SchemeCallback.class)
public class SchemeDispatcher implements SchemeRouter.SchemeCallback {

    /**
     * 跑页面路由
     *
     * @param url    链接
     * @param scheme 模型
     */
    public static void routeToPage(String url, SchemeModelDelegate scheme) {
        // There is no login check here. Callers that need one reach this method through
        // RouteWithModelOnSuccess.
        openHybridPage(url, scheme);
    }

    /**
     * 跑Hybrid页面
     *
     * @param url    链接
     * @param scheme 模型
     */
    public static void openHybridPage(String url, SchemeModelDelegate scheme) {
        // When ThanosBridge handles the URL, no hybrid activity is started and the scheme model is
        // not used.
        if (ThanosBridge.routeToThanosPageWithUrl(CFGlobalApplicationInitDelegate.getAppContext(), url, null)) {
            return;
        }
        // The scheme model travels under the extra key "delopyerofresult", the same key openNative
        // uses for native pages.
        RouteBuilder builder = Router.build("/hybrid/hybridActivity")
                .putExtra("delopyerofresult", scheme);
        // WebLoginHelper.prepareUrl is called with the URL before the page starts, and its return
        // value, if any, is not used.
        WebLoginHelper.prepareUrl(url);
        ((RouteRequest) builder.putExtra("hybridModel", HybridModel.fromUrl(url)))
                .start(CFGlobalApplicationInitDelegate.getAppContext());
    }

    /**
     * 按路由地址打开页面，"?" 后 params= 的 JSON 作为参数
     *
     * @param url         链接
     * @param autoLogin   自动登陆
     * @param classMapper 路由键值对map
     */
    public static void routeUrlWithParams(String url, boolean autoLogin, Map<Object, Class> classMapper) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        RouteRequest request;
        // Only arr[0] and arr[1] are read, so any text after a second '?' is dropped. For example,
        // "/car/detail?params={...}" gives path "/car/detail" and params "params={...}".
        String[] arr = url.split("\\?");
        if (arr.length > 1) {
            String path = arr[0];
            String params = arr[1];
            request = Router.build(path);
            if (params != null) {
                try {
                    // The JSON is the text after "params=", and a missing marker makes [1] throw.
                    // Any failure is printed, and the request still starts with the extras added
                    // before the failure.
                    JSONObject jo = new JSONObject(params.split("params=")[1]);
                    Iterator<String> it = jo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jo.getString(key);
                        // With no mapper, every value becomes a String extra. With a mapper, the
                        // key's class picks the type. A key missing from the map passes a null
                        // class, which makes isAssignableFrom throw, so the catch ends the loop
                        // and the remaining keys are skipped.
                        if (classMapper == null) {
                            request.putExtra(key, value);
                        } else {
                            putTypedParam(request, key, value, classMapper.get(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without a '?', the whole URL is used as the route path.
            request = Router.build(url);
        }

        startNative(request, autoLogin);
    }

    /**
     * 参数类型
     *
     * @param request request
     * @param key     key
     * @param value   value
     * @param clz     clz
     */
    public static void putTypedParam(RouteRequest request, String key, String value, Class clz) {
        // Integer, String and Boolean are matched by identity before the interface checks, which
        // their classes would also pass. For example, "42" with Integer.class becomes 42, while a
        // non-numeric value throws NumberFormatException into the caller's catch.
        if (clz == Integer.class) {
            request.putExtra(key, Integer.valueOf(value));
        } else if (clz == String.class) {
            request.putExtra(key, value);
        } else if (clz == Boolean.class) {
            // parseBoolean yields true only for "true", ignoring case; every other value becomes
            // false.
            request.putExtra(key, Boolean.parseBoolean(value));
        } else if (Serializable.class.isAssignableFrom(clz)) {
            request.putExtra(key, (Serializable) ParcelCache.restoreObject(value));
        } else if (Parcelable.class.isAssignableFrom(clz)) {
            request.putExtra(key, (Parcelable) ParcelCache.restoreObject(value));
        }
    }

    /**
     * 跑链接
     *
     * @param url 链接
     */
    @SuppressLint("CheckResult")
    public static void routeUrl(String url, boolean needLogin) {
        // When login is needed, routing waits for the login observable, and RouteOnSuccess acts
        // only on an emission of 1. The returned subscription is not kept, which is why
        // CheckResult is suppressed.
        if (needLogin) {
            LoginObservables.create()
                    .subscribe(new RouteOnSuccess(url));
        } else {
            routeUrl(url);
        }
    }

    /**
     * 跑链接
     *
     * @param url 链接
     */
    public static void routeUrl(String url) {
        // An empty or null URL is dropped. Any other URL opens as a hybrid page without login and
        // without a scheme model.
        if (TextUtils.isEmpty(url)) {
            return;
        }


        routeUrlWithDelegate(url, false, null);
    }

    @Override
    public void openNative(boolean needLogin, SchemeModelDelegate scheme) {
        // A missing model or URI ends silently, and so does a blank host.
        if (scheme == null || scheme.uri == null) {
            return;
        }
        String host = scheme.uri.getHost();
        if (StringUtils.isBlank(host)) {
            return;
        }
        String path = scheme.uri.getPath();

        // Only the priteren host is handled natively; any other host falls back to the home page.
        if (!host.equals("priteren")) {
            // 默认跳到首页
            Router.build("/main/home")
                    .start(CFGlobalApplicationInitDelegate.getAppContext());
        } else {
            // Under this host, a blank path or any path other than /add or /edit opens nothing.
            if (StringUtils.isBlank(path)) {
                return;
            }
            switch (path) {
                // /add and /edit build the same route and differ only in isEditMode. /edit also
                // forwards the plate_no query parameter, which is null when absent.
                case "/add":
                    startNative((RouteRequest) Router.build("XJCF://priteren/add")
                            .putExtra("sceneType", 1)
                            .putExtra("isEditMode", false)
                            .putExtra("delopyerofresult", scheme), needLogin);
                    break;
                case "/edit":
                    startNative((RouteRequest) Router.build("XJCF://priteren/add")
                            .putExtra("sceneType", 1)
                            .putExtra("isEditMode", true)
                            .putExtra("delopyerofresult", scheme)
                            .putExtra("plate_no", scheme.uri.getQueryParameter("plate_no")), needLogin);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared launcher for native requests. When login is needed, PageOpenOnSuccess in doOnNext
     * starts the request only after the login observable emits 1. Otherwise the request starts
     * immediately from the application context.
     */
    private static void startNative(RouteRequest request, boolean needLogin) {
        if (needLogin) {
            LoginObservables.create()
                    .doOnNext(new PageOpenOnSuccess(request))
                    .subscribe();
        } else {
            request.start(CFGlobalApplicationInitDelegate.getAppContext());
        }
    }

    @Override
    public void openWeb(boolean needLogin, SchemeModelDelegate scheme) {
        // The whole scheme URI, query included, becomes the hybrid URL, and the model goes along
        // with it.
        if (scheme == null || scheme.uri == null) {
            return;
        }
        String url = scheme.uri.toString();
        routeUrlWithDelegate(url, needLogin, scheme);
    }

    /**
     * 跑带Scheme Model的链接
     *
     * @param url        链接
     * @param needLogin  是否需要登陆
     * @param schemeType 所需要打开的链接信息传递
     */
    @SuppressLint("CheckResult")
    public static void routeUrlWithDelegate(String url, boolean needLogin, SchemeModelDelegate schemeType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The login path defers to RouteWithModelOnSuccess, which calls routeToPage and so ends in
        // openHybridPage, the same as the direct path.
        if (needLogin) {
            LoginObservables.create()
                    .subscribe(new RouteWithModelOnSuccess(url, schemeType));
        } else {
            openHybridPage(url, schemeType);
        }
    }

    /**
     * 打开链接对应的页面
     *
     * @param activity    activity
     * @param url         url
     * @param requestCode requestCode
     * @param needLogin   needLogin
     */
    @SuppressLint("CheckResult")
    public static void startActivityForUrl(Activity activity, String url, int requestCode,
                                           boolean needLogin) {
        // A null activity or an empty URL ends the call early, before any login prompt appears.
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }

        if (needLogin) {
            LoginObservables.create()
                    .subscribe(new ActivityRouteOnSuccess(activity, url, requestCode));
        } else {
            // The three-argument overload repeats the same null and empty checks.
            startActivityForUrl(activity, url, requestCode);
        }
    }

    /**
     * 打开链接对应的页面
     *
     * @param activity    activity
     * @param url         url
     * @param requestCode avtivity请求码
     */
    public static void startActivityForUrl(Activity activity, String url, int requestCode) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        if (ThanosBridge.routeToThanosPageWithUrl(CFGlobalApplicationInitDelegate.getAppContext(),
                url, null)) {
            return;
        }
        // Apart from having no scheme model extra, this follows the same steps as openHybridPage.
        RouteBuilder builder = Router.build("/hybrid/hybridActivity");
        WebLoginHelper.prepareUrl(url);
        ((RouteRequest) builder.putExtra("hybridModel", HybridModel.fromUrl(url)))
                .start(CFGlobalApplicationInitDelegate.getAppContext());
    }
}
