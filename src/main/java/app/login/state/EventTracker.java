package app.login.state;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event of the sign-in screens: an event id with its params, sent to the log. Common
 * params (setTrackParams) and the extra params of the caller that opened sign-in (setExtraParams)
 * go with every event.
 */
public class EventTracker {
    public static final String TAG = "LoginTrack";
    private static final Map<String, Object> commonParams = new HashMap<>();
    private static Map<String, Object> extraParams;

    private final String event;
    private final Map<String, Object> params = new HashMap<>();

    public EventTracker(String event) {
        this.event = event;
    }

    /** The channel (third-party or item) the event is about, under "channel". */
    public EventTracker(String event, Object channel) {
        this(event);
        if (channel != null) {
            params.put("channel", String.valueOf(channel));
        }
    }

    public EventTracker addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventTracker putParam(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker put(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker add(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker addAll(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public void send() {
        Map<String, Object> all = new HashMap<>(commonParams);
        if (extraParams != null) {
            all.putAll(extraParams);
        }
        all.putAll(params);
        Log.i(TAG, event + " " + all);
    }

    public void track() {
        send();
    }

    public static void track(String event) {
        new EventTracker(event).send();
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trace(String event) {
        track(event);
    }

    public static void setTrackParams(Map<String, ?> params) {
        commonParams.clear();
        if (params != null) {
            commonParams.putAll(params);
        }
    }

    public static void setExtraParams(Map<String, Object> params) {
        extraParams = params;
    }

    /** The page name an event reports for a screen state, such as "STATE_CODE". */
    public static String pageName(Object state) {
        return state == null ? "" : String.valueOf(state);
    }
}
