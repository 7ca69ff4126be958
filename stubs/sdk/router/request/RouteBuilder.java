package sdk.router.request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.launcher.ActivityLauncher;

/**
 * Stand-in for the maker's route request builder (outside code, not served): collects the extras
 * and options of a route; sdk.router.api.Router opens it.
 */
public abstract class RouteBuilder {

    public final String uri;
    public final Bundle extras = new Bundle();
    public final Map<String, Object> options = new HashMap<>();

    protected RouteBuilder(String uri) {
        this.uri = uri;
    }

    public RouteBuilder putExtra(String key, Object value) {
        if (value == null || value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else {
            throw new IllegalArgumentException("extra " + key + " can't be put: " + value.getClass());
        }
        return this;
    }

    public RouteBuilder putParam(String key, Object value) {
        return putExtra(key, value);
    }

    public RouteBuilder withParam(String key, Object value) {
        return putExtra(key, value);
    }

    /** The route's request, as sdk.router.api.Router builds it. */
    public static RouteBuilder create(String uri) {
        return sdk.router.api.Router.build(uri);
    }

    /** Puts all the bundle's extras. */
    public RouteBuilder withBundle(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteBuilder withOption(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public abstract void start(Context context);

    public abstract void start(Context context, RouteCallback callback);

    /** Opens the route's screen for a result, which goes to the callback. */
    public abstract void start(Activity activity, ActivityLauncher.LaunchResultCallback callback);

    public void open(Context context) {
        start(context);
    }
}
