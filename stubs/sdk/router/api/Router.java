package sdk.router.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.launcher.ActivityLauncher;
import sdk.router.request.RouteRequest;

/**
 * Stand-in for the maker's page router (outside code, not served): opens the screen whose
 * com.didi.drouter.annotation.Router names the requested path. There is no annotation processor:
 * the route table is built at run time from the activities of the app's manifest that carry the
 * annotation.
 */
public final class Router {

    private static final String TAG = "Router";

    /** One row of the route table: the annotation's scheme, host and path, and its screen. */
    public static final class Route {
        public final String scheme;
        public final String host;
        public final String path;
        public final Class<? extends Activity> target;

        Route(String scheme, String host, String path, Class<? extends Activity> target) {
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.target = target;
        }
    }

    private static List<Route> table;

    private Router() {
    }

    public static RouteRequest build(String uri) {
        return new RouteRequest(uri);
    }

    public static RouteRequest route(String uri) {
        return build(uri);
    }

    public static RouteRequest from(String uri) {
        return build(uri);
    }

    public static RouteRequest forPath(String uri) {
        return build(uri);
    }

    public static RouteRequest request(String uri) {
        return build(uri);
    }

    /** Opens a uri from anywhere: with the application as the context. */
    public static boolean open(String uri) {
        Context context = application();
        return context != null && open(context, build(uri));
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no application", e);
            return null;
        }
    }

    /** The app's start: builds the route table once, so the first route opens without the scan. */
    public static void init(Context context) {
        routes(context);
    }

    /** The route table, built once from the manifest's activities. */
    @SuppressWarnings("unchecked")
    public static synchronized List<Route> routes(Context context) {
        if (table != null) {
            return table;
        }
        List<Route> routes = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(activity.name, false, Router.class.getClassLoader());
                    } catch (ClassNotFoundException | LinkageError e) {
                        continue;
                    }
                    com.didi.drouter.annotation.Router annotation =
                            cls.getAnnotation(com.didi.drouter.annotation.Router.class);
                    if (annotation != null && Activity.class.isAssignableFrom(cls)) {
                        routes.add(new Route(annotation.scheme(), annotation.host(), annotation.path(),
                                (Class<? extends Activity>) cls));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
        table = routes;
        return table;
    }

    /**
     * The screen for a uri. A route answers its path, under its host where it names one (the
     * annotation's host "priteren" with path "/add" answers "xjcf://priteren/add"), and also the
     * host joined to the path ("/priteren/add"); a uri with a host answers by its host joined to its
     * path too ("xjcf://main/home" for "/main/home"). A route that names a scheme needs the uri's,
     * where the uri has one (case aside). Null when no route matches.
     */
    public static Class<? extends Activity> find(Context context, String uri) {
        if (uri == null) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        String path = parsed.getPath() == null ? "" : parsed.getPath();
        String host = parsed.getHost() == null ? "" : parsed.getHost().toLowerCase();
        String uriFull = host.isEmpty() ? path : "/" + host + path;
        for (Route route : routes(context)) {
            String routeHost = route.host.toLowerCase();
            boolean byPath = route.path.equals(path) && (routeHost.isEmpty() || routeHost.equals(host));
            boolean byFull = (routeHost.isEmpty() ? route.path : "/" + routeHost + route.path).equals(uriFull);
            if (!byPath && !byFull) {
                continue;
            }
            if (!route.scheme.isEmpty() && parsed.getScheme() != null
                    && !route.scheme.equalsIgnoreCase(parsed.getScheme())) {
                continue;
            }
            return route.target;
        }
        return null;
    }

    /** Opens the screen for the request; false when no route matches. */
    public static boolean open(Context context, RouteRequest request) {
        Intent intent = intent(context, request);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the screen for the request for a result, handed to the callback; false when no route matches. */
    public static boolean openForResult(Activity activity, RouteRequest request,
            ActivityLauncher.LaunchResultCallback callback) {
        Intent intent = intent(activity, request);
        if (intent == null) {
            return false;
        }
        ActivityLauncher.forActivity(activity).launch(intent, callback);
        return true;
    }

    /** The intent for the request's screen, with its query params and extras; null when no route matches. */
    private static Intent intent(Context context, RouteRequest request) {
        Class<? extends Activity> target = find(context, request.uri);
        if (target == null) {
            Log.w(TAG, "no route for " + request.uri);
            return null;
        }
        Intent intent = new Intent(context, target);
        Uri parsed = Uri.parse(request.uri);
        if (parsed.isHierarchical()) {
            for (String name : parsed.getQueryParameterNames()) {
                intent.putExtra(name, parsed.getQueryParameter(name));
            }
        }
        intent.putExtras(request.extras);
        return intent;
    }
}
