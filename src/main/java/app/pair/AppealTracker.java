/*
 * Static tracking hub. Each track overload ends in the three-argument form, which passes code,
 * params and trace to the shared TrackListener if one is set and otherwise drops the event. The
 * listener is process-wide static state, set by setListener and cleared by resetListener.
 */
package app.pair;

import java.util.HashMap;

import cysaro.appeal.TrackListener;

/**
 * 埋点统计
 */
public class AppealTracker {
    public static final String CODE_ALREADY_DONE = "1000";
    public static final String CODE_RESET = "1001";
    public static final String CODE_62 = "62";
    public static final String CODE_63 = "63";
    public static final String CODE_64 = "64";
    public static final String CODE_65 = "65";
    public static final String CODE_66 = "66";
    public static final String CODE_67 = "67";
    public static final String CODE_68 = "68";
    public static TrackListener listener;

    public static void setListener(TrackListener listener) {
        AppealTracker.listener = listener;
    }

    public static void resetListener() {
        // The reset code is sent first because it would be dropped once the listener is null.
        track(CODE_RESET);
        listener = null;
    }

    public static void trackAlreadyDone() {
        track(CODE_ALREADY_DONE);
    }

    public static void track(String code) {
        track(code, null, null);
    }

    /**
     * Wraps the int under the key "code". For example, track("64", 100000) sends params
     * {code=100000} and no trace.
     */
    public static void track(String code, int param) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", param);
        track(code, map);
    }

    public static void track(String code, HashMap<String, Object> params) {
        track(code, params, null);
    }

    public static void track(String code, HashMap<String, Object> params, HashMap<String, Object> trace) {
        // Reads the static field once, so the null check and the call use the same listener even
        // if another caller clears it in between.
        TrackListener listener = AppealTracker.listener;
        if (listener != null) {
            listener.onTrack(code, params, trace);
        }
    }
}
