/* Stand-in for the MFE platform's own services (outside code by this product's maker): toggles
 * from the app's toggle store (Apollo), page logs to the Android log at or above the page's level,
 * page storage in a settings file of the app ("mfe_storage", each value as JSON), events to the
 * tracking SDK (Omega) and the error/request pool (Raven); a page's events (HummerEventObserver) to
 * Omega too. */
package app.platform.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.didi.raven.RavenSdk;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;
import lib.mfe.adapter.common.hummer.observer.HummerEventObserver;

public final class StandInServices {

    private StandInServices() {
    }

    public static final class Toggles implements ApolloService {
        @Override
        public JSONObject getApolloParams(String productKey) {
            ApolloToggle toggle = Apollo.getToggle(productKey);
            return toggle.getParams() == null || toggle.getParams().values == null
                    ? new JSONObject() : toggle.getParams().values;
        }

        @Override
        public <T> T getParam(String productKeyName, String paramName, T defaultValue) {
            ApolloToggle toggle = Apollo.getToggle(productKeyName);
            return toggle.getParams() == null ? defaultValue : toggle.getParams().getParam(paramName, defaultValue);
        }

        @Override
        public boolean isAllow(String productKeyName) {
            return Apollo.getToggle(productKeyName).isAllow();
        }
    }

    /** Levels as the page names them: 0 trace, 1 debug, 2 info, 3 warn, 4 error. */
    public static final class Logs implements LoggerService {
        public static final String TAG = "MFELogger";
        private volatile int minLevel = 2;

        @Override
        public void setLogType(int logType) {
            minLevel = logType;
        }

        private void log(int level, int priority, String eventName, Map<String, Object> params) {
            if (level >= minLevel) {
                Log.println(priority, TAG, eventName + " " + (params == null ? "{}" : new JSONObject(params)));
            }
        }

        @Override
        public void traceEvent(String eventName, Map<String, Object> params) {
            log(0, Log.VERBOSE, eventName, params);
        }

        @Override
        public void debugEvent(String eventName, Map<String, Object> params) {
            log(1, Log.DEBUG, eventName, params);
        }

        @Override
        public void infoEvent(String eventName, Map<String, Object> params) {
            log(2, Log.INFO, eventName, params);
        }

        @Override
        public void warnEvent(String eventName, Map<String, Object> params) {
            log(3, Log.WARN, eventName, params);
        }

        @Override
        public void errorEvent(String eventName, Map<String, Object> params) {
            log(4, Log.ERROR, eventName, params);
        }
    }

    public static final class Storage implements StorageService {
        private static SharedPreferences prefs() {
            return BaseApplicationDelegate.getInstance().getTheApp()
                    .getSharedPreferences("mfe_storage", Context.MODE_PRIVATE);
        }

        @Override
        public void setData(String key, HashMap<String, Object> data) {
            prefs().edit().putString(key, new JSONObject(data == null ? new HashMap<String, Object>() : data).toString()).apply();
        }

        @Override
        public boolean exist(String key) {
            return prefs().contains(key);
        }

        @Override
        public String getData(String key) {
            return prefs().getString(key, null);
        }

        @Override
        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }
    }

    public static final class Tracker implements TrackerService {
        @Override
        public void trackEvent(String eventId, String eventName, Map<String, Object> params) {
            Map<String, Object> attrs = new LinkedHashMap<>();
            attrs.put("name", eventName);
            if (params != null) {
                attrs.putAll(params);
            }
            Omega.trackEvent(eventId, attrs);
        }

        @Override
        public void trackError(String eventId, String requestName, Exception exception, Map<String, Object> extraParams) {
            RavenSdk.getInstance().trackError(eventId, requestName, exception, extraParams);
        }

        @Override
        public void trackRaven(String eventId, String eventName, Map<String, Object> params) {
            RavenSdk.getInstance().trackEvent(eventId, eventName, params);
        }

        @Override
        public void trackRequest(String ravenId, String requestName, String url, Object param, Object response,
                                 long startTs, long endTs, int eventType) {
            RavenSdk.getInstance().trackRequest(ravenId, url == null ? requestName : url, requestName, param, response,
                    startTs, endTs, eventType);
        }

        @Override
        public void clearPool(String ravenId) {
            RavenSdk.getInstance().clearPool();
        }
    }

    public static final class Events implements HummerEventObserver {
        @Override
        public void onEvent(String tag, String event) {
            Map<String, Object> attrs = new LinkedHashMap<>();
            attrs.put("tag", tag);
            Omega.trackEvent(event, attrs);
        }
    }
}
