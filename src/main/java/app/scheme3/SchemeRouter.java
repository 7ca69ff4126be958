package app.scheme3;

import android.text.TextUtils;

import com.garmetro.garvilix.schema.SchemeModelDelegate;

import app.util5.ServiceUtils;

/**
 * Hands a scheme model to the registered SchemeCallback: a web address (http, https) opens as a
 * web page, any other address with a scheme and a host natively.
 */
public final class SchemeRouter {

    /** What a scheme model is handed to (registered in the service registry). */
    public interface SchemeCallback {
        void openNative(boolean needLogin, SchemeModelDelegate scheme);

        void openWeb(boolean needLogin, SchemeModelDelegate scheme);
    }

    private static final SchemeRouter INSTANCE = new SchemeRouter();

    private SchemeRouter() {
    }

    public static SchemeRouter getInstance() {
        return INSTANCE;
    }

    /** False when the model has no address the app can open, or nothing is registered. */
    public boolean route(boolean needLogin, SchemeModelDelegate scheme) {
        if (scheme == null || scheme.uri == null || TextUtils.isEmpty(scheme.uri.getScheme())) {
            return false;
        }
        SchemeCallback callback = ServiceUtils.loadFirst(SchemeCallback.class);
        if (callback == null) {
            return false;
        }
        String type = scheme.uri.getScheme().toLowerCase();
        if ("http".equals(type) || "https".equals(type)) {
            callback.openWeb(needLogin, scheme);
            return true;
        }
        if (TextUtils.isEmpty(scheme.uri.getHost())) {
            return false;
        }
        callback.openNative(needLogin, scheme);
        return true;
    }
}
