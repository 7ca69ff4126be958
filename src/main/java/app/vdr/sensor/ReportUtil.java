package app.vdr.sensor;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The VDR engine's reports: how a start went (code, message, the error if any) and the tunnel and
 * TCN model events, each as one tracking event.
 */
public final class ReportUtil {
    private ReportUtil() {
    }

    public static void reportStart(Context context, int code, String msg, Throwable error) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("code", code);
        attrs.put("msg", msg);
        if (error != null) {
            attrs.put("error", String.valueOf(error));
        }
        Omega.trackEvent("vdr_start", attrs);
    }

    public static void report(Context context, int code, String msg, Throwable error) {
        reportStart(context, code, msg, error);
    }

    public static void reportTcnFailure(Map<String, ?> params) {
        Omega.trackEvent("vdr_tcn_failure", params);
    }

    public static void reportTcnLoadFailure(Map<String, ?> params) {
        Omega.trackEvent("vdr_tcn_load_failure", params);
    }

    public static void reportTunnelLocation(Map<String, ?> params) {
        Omega.trackEvent("vdr_tunnel_location", params);
    }

    public static void reportTunnelMismatch(Map<String, ?> params) {
        Omega.trackEvent("vdr_tunnel_mismatch", params);
    }
}
