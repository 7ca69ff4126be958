/*
 * Builds page routes and hands them to the PageNavigator found through ServiceUtils. A caller
 * takes the AppRouter singleton, starts a RouteBuilder with a URL, adds a login flag and
 * parameters, then opens it. The parameters are serialised into one JSON string and appended under
 * the params query key. Parcelable or Serializable values are first swapped for ParcelCache keys.
 * open passes the URL and the login flag, while openWithParamTypes also passes each parameter's
 * original class. ServiceRoute separately resolves a provider for a type, optionally under an
 * alias.
 */
package app.router;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import app.router.spi.PageNavigator;
import app.util5.ServiceUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AppRouter {

    public static AppRouter instance;

    public static AppRouter getInstance() {
        if (instance == null) {
            synchronized (AppRouter.class) {
                if (instance == null) {
                    instance = new AppRouter();
                }
            }
        }
        return instance;
    }

    public PageNavigator navigator;

    /**
     * The navigator is loaded once here, so every builder of this router uses the same one.
     */
    public AppRouter() {
        navigator = ServiceUtils.loadFirst(PageNavigator.class);
    }

    public RouteBuilder newBuilder() {
        return new RouteBuilder();
    }

    public RouteBuilder builderFor(String url) {
        return newBuilder().setUrl(url);
    }

    // The forms the callers use for builderFor.
    public RouteBuilder build(String url) {
        return builderFor(url);
    }

    public RouteBuilder navigate(String url) {
        return builderFor(url);
    }

    public RouteBuilder route(String url) {
        return builderFor(url);
    }

    public RouteBuilder url(String url) {
        return builderFor(url);
    }

    /**
     * As an inner class, each builder reaches its router's navigator through AppRouter.this. A
     * builder keeps its URL, flag and parameters after opening; nothing is cleared.
     */
    public class RouteBuilder {
        public String url;
        // 透传
        public Map<String, Object> params = new HashMap<>();
        // 是否需要登录态
        public boolean requireLogin;

        /**
         * Created on the first putParam. It stays null for a builder without parameters, and
         * getParamTypes then returns null.
         */
        public Map<Object, Class> paramTypes;

        public RouteBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RouteBuilder setRequireLogin(boolean login) {
            this.requireLogin = login;
            return this;
        }

        /**
         * A null value throws NullPointerException at getClass. For example, a Parcelable of class
         * Car puts Car in paramTypes and its ParcelCache key string in params, while 5 puts
         * Integer and 5. A repeated name replaces both entries.
         */
        public RouteBuilder putParam(String name, Object value) {
            if (paramTypes == null) {
                paramTypes = new HashMap<>();
            }
            paramTypes.put(name, value.getClass());
            params.put(name, serializeValue(value));
            return this;
        }

        private Object serializeValue(Object value) {
            // Numbers and Strings are Serializable too, so this test must come first to keep them
            // as plain values.
            if ((value instanceof Number) || (value instanceof String)) {
                return value;
            } else if ((value instanceof Parcelable) || (value instanceof Serializable)) {
                // 缓存
                return ParcelCache.cacheObject(value);
            } else {
                // Any other value goes into the JSON as it is.
                return value;
            }
        }

        public void open() {
            AppRouter.getNavigator(AppRouter.this).openUrl(buildUrl(url), requireLogin);
        }

        // The forms the callers use for setRequireLogin, putParam and open.
        public RouteBuilder requireLogin(boolean login) {
            return setRequireLogin(login);
        }

        public RouteBuilder withLogin(boolean login) {
            return setRequireLogin(login);
        }

        public RouteBuilder withParam(String name, Object value) {
            return putParam(name, value);
        }

        // navigate and start: the callers' native routes with typed parameters (the car centre, add
        // car, expenditures, the city picker), opened with their parameters' types; launch and go:
        // the addresses the cards carry (web pages), opened as open does.
        public void navigate() {
            openWithParamTypes();
        }

        public void launch() {
            open();
        }

        public void go() {
            open();
        }

        public void start() {
            openWithParamTypes();
        }

        public void openWithParamTypes() {
            AppRouter.getNavigator(AppRouter.this).openUrlWithParams(buildUrl(url), requireLogin, getParamTypes());
        }

        public Map<Object, Class> getParamTypes() {
            return paramTypes == null ? null : paramTypes;
        }

        private String buildUrl(String url) {
            if (url == null) {
                return null;
            }
            // 拼接参数
            String param = null;
            // 根据key-value添加params参数
            if (params != null && params.size() != 0) {
                try {
                    param = JsonUtil.mapToJson(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(param)) {
                if (!url.contains("?")) {
                    url += "?params=" + param;
                } else {
                    // 先判断当前带不带？，如果包含“?”还要判断一下是否为最后一个字符，
                    // 如果不是最后一个字符，就需要加&。
                    if (url.charAt(url.length() - 1) != '?') {
                        url += "&";
                    }
                    url += "params=" + param;
                }
            }
            return url;
        }
    }

    public static PageNavigator getNavigator(AppRouter router) {
        return router.navigator;
    }

    public interface BundleCallback {
        void onResult(Bundle bundle);
    }

    /** A service route: the provider registered for the type (under an alias, once given). */
    public static ServiceRoute route(Class<?> service) {
        return new ServiceRoute(service);
    }

    public static class ServiceRoute {
        public final Class<?> service;
        public String alias;

        public ServiceRoute(Class<?> service) {
            this.service = service;
        }

        public ServiceRoute withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        /**
         * The args are ignored. alias stays null unless withAlias was called, and the result is
         * the first provider that loadWithAlias returns.
         */
        public Object invoke(Object[] args) {
            return app.factories.ProviderLoader.loadWithAlias(service, alias).getFirst();
        }
    }
}
