/*
 * Keeps an in-memory map of toggles rebuilt from a bundled asset. init stores the context and
 * calls reload; reload and both refresh forms read the asset, and parse builds a fresh map that is
 * handed to a per-call callback object. The package-private static hooks setToggles, setVersion,
 * setResult, onDataLoaded and updateDataProvider let other classes in the package write the
 * store's state. loaded(ok) fans each outcome out to the health check and request listeners, and
 * on success only to the state listener and the loaded task. The map, namespace and initialized
 * flag are guarded by the store's monitor; the listener fields are not.
 */
package apollo.core;

import android.content.Context;

import apollo.core.callback.ApolloCallback;
import apollo.core.data.ToggleResult;
import apollo.core.log.LoggingListener;
import apollo.core.net.HealthCheckListener;
import apollo.core.net.HttpRequest;
import apollo.core.request.RequestConfig;
import apollo.core.request.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The toggle store behind Apollo: the toggles of the app's config file (assets/apollo_toggles.json:
 * {"namespace": .., "toggles": [{"name", "allow", "version", "params"}]}), loaded at init and again
 * on every refresh or reload. A toggle that the config does not name reads as off. Each load hands
 * its toggle set to the SDK's callbacks of the app (ToggleDataListener at init and reload,
 * GetCallbackAdapter for a refresh with a callback, LoggingUpdateListener for a timed refresh).
 */
public class DefaultToggleStore extends ToggleStore {
    public static final String CONFIG_FILE = "apollo_toggles.json";

    /**
     * Null until init; readConfig then returns null, so any reload or refresh before init reports
     * a failed load.
     */
    private Context context;
    /**
     * Insertion order follows the config, which is the order the load log prints; setToggles
     * replaces the whole content.
     */
    private final Map<String, ApolloToggle> toggles = new LinkedHashMap<>();
    /**
     * Survives a config without a namespace key, because parse passes the current value as
     * optString's fallback.
     */
    private String namespace = "";
    private int version;
    private ToggleResult result;
    private boolean initialized;
    /**
     * When false, getToggle answers off for every name without consulting the map.
     */
    private boolean enabled = true;
    private LoggingListener loggingListener;
    private ToggleLoadedTask loadedTask;
    private ToggleCheck toggleCheck;
    private ApolloCallback listener;
    private final List<RequestListener> requestListeners = new ArrayList<>();
    private HealthCheckListener healthCheck;
    private final List<RequestConfig> requestConfigs = new ArrayList<>();

    public synchronized void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // reload runs while init holds the monitor; the nested synchronized block in parse does
        // not deadlock because Java monitors are reentrant.
        reload();
    }

    /**
     * Takes the toggles of a config text through the store's get callback (ToggleDataListener);
     * a text that does not parse leaves the toggles as they are.
     */
    public boolean load(String json) {
        ToggleDataListener callback = new ToggleDataListener(this);
        ToggleResult result = parse(json);
        // A null or unparsable text calls onFail and returns false, and reload then reports
        // loaded(false) as well.
        if (result == null) {
            callback.onFail();
            return false;
        }
        callback.onGetData(result);
        return true;
    }

    private ToggleResult parse(String json) {
        if (json == null) return null;
        try {
            JSONObject root = new JSONObject(json);
            // A fresh map is filled, so an error part way through leaves the current toggles
            // untouched.
            Map<String, ApolloToggle> loaded = new LinkedHashMap<>();
            JSONArray list = root.optJSONArray("toggles");
            for (int i = 0; list != null && i < list.length(); i++) {
                // getJSONObject and getString throw for an entry that is not an object or has no
                // name, failing the whole parse; a missing allow or version reads as false or 0.
                JSONObject t = list.getJSONObject(i);
                String name = t.getString("name");
                // A duplicate name replaces the earlier entry, so the last one in the list wins.
                loaded.put(name, new ApolloToggle(name, t.optBoolean("allow"), t.optInt("version"), t.optJSONObject("params")));
            }
            // The namespace is written on every successful parse, refreshes included, before the
            // result is returned to any callback.
            synchronized (this) {
                namespace = root.optString("namespace", namespace);
            }
            return new ToggleResult(loaded, root.optInt("version"));
        } catch (JSONException e) {
            HttpRequest.logError("toggle config does not parse: " + e.getMessage());
            return null;
        }
    }

    static void setToggles(DefaultToggleStore provider, Map<String, ApolloToggle> toggles) {
        synchronized (provider) {
            // Clear and putAll happen under one lock, so getToggle never sees a half-replaced map.
            provider.toggles.clear();
            provider.toggles.putAll(toggles);
        }
    }

    static void setVersion(DefaultToggleStore provider, int version) {
        provider.version = version;
    }

    static void setResult(DefaultToggleStore provider, ToggleResult result) {
        provider.result = result;
    }

    /** The first load (or a reload) is in: the store counts as initialized and tells its listeners. */
    static void onDataLoaded(DefaultToggleStore provider) {
        synchronized (provider) {
            // Only this hook sets initialized, and shutdown is the only place that clears it.
            provider.initialized = true;
        }
        HttpRequest.logInfo("toggles loaded (version " + provider.version + "): " + provider.toggles.keySet());
        provider.loaded(true);
    }

    /** A refresh brought new toggles: the listeners are told. */
    static void updateDataProvider(DefaultToggleStore provider) {
        provider.loaded(true);
    }

    /** The toggle set of the last full load, null before one. */
    public ToggleResult getResult() {
        return result;
    }

    private String readConfig() {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            HttpRequest.logError("no toggle config: " + e.getMessage());
            return null;
        }
    }

    private void loaded(boolean ok) {
        if (healthCheck != null) healthCheck.onResult(ok, ok ? "ok" : "config not loaded");
        // Iterates a copy, so a listener may remove itself during onRequest without a
        // ConcurrentModificationException.
        for (RequestListener l : new ArrayList<>(requestListeners)) l.onRequest(ok);
        // The state listener and the loaded task run only on success; the health check and request
        // listeners hear failures too.
        if (ok && listener != null) listener.onStateChanged();
        if (ok && loadedTask != null) loadedTask.run();
    }

    @Override
    public synchronized ApolloToggle getToggle(String featureName) {
        ApolloToggle toggle = toggles.get(featureName);
        // Returns a new off toggle instead of null when the name is missing, the store is disabled
        // or ToggleCheck rejects the name, so a lookup never yields null.
        if (toggle == null || !enabled || (toggleCheck != null && !toggleCheck.check(featureName))) {
            return ApolloToggle.off(featureName);
        }
        // Only toggles actually found are logged, as name=allow.
        if (loggingListener != null) loggingListener.log(featureName + "=" + toggle.allow());
        return toggle;
    }

    @Override
    public ApolloToggle getToggle(String featureName, boolean isTimeout) {
        // The extra arguments of these overloads are ignored; each resolves by name alone.
        return getToggle(featureName);
    }

    @Override
    public ApolloToggle getToggle(String featureName, HashMap<String, String> params) {
        return getToggle(featureName);
    }

    @Override
    public ApolloToggle getToggle(String featureName, HashMap<String, String> params, int timeout, int retryCount) {
        return getToggle(featureName);
    }

    @Override
    public void syncToggle(String featureName, Map params, int timeout, int retryCount, SyncToggleListener listener) {
        // Reloads the asset on the calling thread, then answers status 0 with the toggle as it
        // stands, whether or not the reload succeeded.
        reload();
        listener.onResult(new SyncToggleResult(0, getToggle(featureName)));
    }

    @Override
    public String getToggleValue(String featureName) {
        // For an unknown name x this is the JSON text of an off toggle: name x, allow false,
        // version 0 and empty params.
        return getToggle(featureName).toJson().toString();
    }

    @Override
    public synchronized void removeToggle(String featureName) {
        // The removal lasts only until the next successful load replaces the map.
        toggles.remove(featureName);
    }

    @Override
    public void refresh(boolean force, long interval) {
        // force and interval are not read; the asset is read again on each call.
        LoggingUpdateListener callback = new LoggingUpdateListener(this);
        callback.onStart();
        ToggleResult loaded = parse(readConfig());
        if (loaded != null) {
            callback.onDataReceived(loaded);
        } else {
            // On failure the callback gets no data, though it still gets onStart and onFinish
            // around loaded(false).
            loaded(false);
        }
        callback.onFinish();
    }

    @Override
    public void refresh(boolean force, RefreshCallback timeoutCallback) {
        GetCallbackAdapter callback = new GetCallbackAdapter(this, timeoutCallback);
        ToggleResult loaded = parse(readConfig());
        if (loaded != null) {
            callback.onGetData(loaded);
        } else {
            loaded(false);
            // Failure reports loaded(false) before the callback's onFail.
            callback.onFail();
        }
    }

    @Override
    public void reload() {
        String json = readConfig();
        // A missing asset skips load, and an unparsable one fails inside load after onFail; both
        // end in loaded(false).
        if (json == null || !load(json)) {
            loaded(false);
        }
    }

    @Override
    public synchronized void shutdown() {
        // Only the flag is cleared; the toggles stay readable through getToggle.
        initialized = false;
    }

    @Override
    public void flush() {
        HttpRequest.logInfo("flush " + namespace);
    }

    @Override
    public synchronized void clear() {
        // Empties the toggles but leaves initialized as it was, so isInitialized can be true while
        // every lookup answers off.
        toggles.clear();
    }

    @Override
    public synchronized boolean isInitialized() {
        return initialized;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setLoggingListener(LoggingListener listener) {
        this.loggingListener = listener;
    }

    @Override
    public void setLoadedTask(ToggleLoadedTask task) {
        this.loadedTask = task;
    }

    @Override
    public void setToggleCheck(ToggleCheck toggleCheck) {
        this.toggleCheck = toggleCheck;
    }

    @Override
    public void setListener(ApolloCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setRequestListener(RequestListener listener) {
        // Adds rather than replaces, unlike the other setters; a listener added twice is told
        // twice.
        requestListeners.add(listener);
    }

    @Override
    public void removeRequestListener(RequestListener listener) {
        requestListeners.remove(listener);
    }

    @Override
    public void setHealthCheck(HealthCheckListener listener) {
        this.healthCheck = listener;
    }

    @Override
    public void setRequestConfig(RequestConfig config) {
        // Replaces every stored config with this single one, while addRequestConfig appends.
        requestConfigs.clear();
        requestConfigs.add(config);
    }

    @Override
    public void addRequestConfig(RequestConfig config) {
        requestConfigs.add(config);
    }
}
