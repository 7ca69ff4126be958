package com.didi.raven;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the monitoring SDK (outside code; its servers can't be had): each event, error and
 * request is written to the log under the tag "Raven" with its attributes and the configuration
 * set for its app id, and kept in a pool that can be read back (pool()) until clearPool().
 */
public final class RavenSdk {
    public static final String TAG = "Raven";
    private static final RavenSdk INSTANCE = new RavenSdk();
    private static Context context;

    private final List<String> pool = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Map<String, Object>> configs = new HashMap<>();

    private RavenSdk() {
    }

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static boolean isInit() {
        return context != null;
    }

    public static RavenSdk getInstance() {
        return INSTANCE;
    }

    /** Facts (user, phone, ...) sent with every later record of the app id. */
    public synchronized void setConfig(String appId, Map<String, ?> config) {
        Map<String, Object> stored = configs.get(appId);
        if (stored == null) {
            stored = new LinkedHashMap<>();
            configs.put(appId, stored);
        }
        if (config != null) {
            stored.putAll(config);
        }
    }

    public void trackEvent(String appId, String name, Map<String, ?> attrs) {
        record(appId, "event", name, attrs);
    }

    public void trackError(String appId, String name, Map<String, ?> attrs) {
        record(appId, "error", name, attrs);
    }

    public void trackError(String appId, String name, String message, Map<String, ?> attrs) {
        Map<String, Object> all = copy(attrs);
        all.put("message", message);
        record(appId, "error", name, all);
    }

    public void trackError(String appId, String name, Throwable error, Map<String, ?> attrs) {
        Map<String, Object> all = copy(attrs);
        all.put("error", String.valueOf(error));
        record(appId, "error", name, all);
    }

    public void trackError(String appId, String name, String key, String value) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put(key, value);
        record(appId, "error", name, all);
    }

    public void trackRequest(String appId, String path, String method, Object request, Object response,
                             long start, long end, int code) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("method", method);
        all.put("request", request);
        all.put("response", response);
        all.put("duration", end - start);
        all.put("code", code);
        record(appId, "request", path, all);
    }

    /** The records kept since the last clearPool(), oldest first. */
    public List<String> pool() {
        synchronized (pool) {
            return new ArrayList<>(pool);
        }
    }

    public void clearPool() {
        pool.clear();
    }

    private void record(String appId, String kind, String name, Map<String, ?> attrs) {
        Map<String, Object> all = copy(attrs);
        synchronized (this) {
            Map<String, Object> config = configs.get(appId);
            if (config != null) {
                all.putAll(config);
            }
        }
        String line = appId + " " + kind + " " + name + " " + all;
        pool.add(line);
        Log.i(TAG, line);
    }

    private static Map<String, Object> copy(Map<String, ?> attrs) {
        Map<String, Object> all = new LinkedHashMap<>();
        if (attrs != null) {
            all.putAll(attrs);
        }
        return all;
    }
}
