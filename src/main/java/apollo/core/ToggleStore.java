/*
 * Declares the toggle operations Apollo needs from its backing store: lookups by feature name, a
 * synchronisation with a listener, two forms of refresh, lifecycle calls, and setters for
 * listeners, checks and request configs. DefaultToggleStore is the implementation shown, and it
 * answers every lookup from the bundled asset.
 */
package apollo.core;

import apollo.core.callback.ApolloCallback;
import apollo.core.log.LoggingListener;
import apollo.core.net.HealthCheckListener;
import apollo.core.request.RequestConfig;
import apollo.core.request.RequestListener;

import java.util.HashMap;
import java.util.Map;

/** What Apollo asks of the toggle store that backs it. */
public abstract class ToggleStore {
    public abstract ApolloToggle getToggle(String featureName);

    /**
     * In DefaultToggleStore the extra arguments of these overloads are ignored, and each resolves
     * by name like the one-argument form.
     */
    public abstract ApolloToggle getToggle(String featureName, boolean isTimeout);

    public abstract ApolloToggle getToggle(String featureName, HashMap<String, String> params);

    public abstract ApolloToggle getToggle(String featureName, HashMap<String, String> params, int timeout, int retryCount);

    public abstract void syncToggle(String featureName, Map params, int timeout, int retryCount, SyncToggleListener listener);

    public abstract String getToggleValue(String featureName);

    public abstract void removeToggle(String featureName);

    public abstract void refresh(boolean force, long interval);

    /**
     * The two refresh forms differ only in the second argument: a long interval or a
     * RefreshCallback to notify.
     */
    public abstract void refresh(boolean force, RefreshCallback timeoutCallback);

    public abstract void reload();

    public abstract void shutdown();

    public abstract void flush();

    public abstract void clear();

    public abstract boolean isInitialized();

    public abstract String getNamespace();

    public abstract void setEnabled(boolean enabled);

    public abstract void setLoggingListener(LoggingListener listener);

    public abstract void setLoadedTask(ToggleLoadedTask task);

    public abstract void setToggleCheck(ToggleCheck toggleCheck);

    public abstract void setListener(ApolloCallback listener);

    /**
     * Despite the set prefix, DefaultToggleStore appends listeners here; removeRequestListener
     * takes one out again.
     */
    public abstract void setRequestListener(RequestListener listener);

    public abstract void removeRequestListener(RequestListener listener);

    public abstract void setHealthCheck(HealthCheckListener listener);

    public abstract void setRequestConfig(RequestConfig config);

    public abstract void addRequestConfig(RequestConfig config);
}
