/*
 * Fetches one toggle synchronously on whatever thread calls run. HttpRequest.getSingleToggle sends
 * params with the given timeout and retry count, Gson parses the reply into a ToggleResponse, and
 * the toggle named featureName is picked from it. A logging listener is chosen per run from the
 * store's own apollo_cool_down_log toggle and records allowed toggles and errors. The listener
 * then gets a SyncToggleResult with a status flag and the toggle, which stays an InitRunnable
 * default unless a successful response replaces it.
 */
package apollo.core;

import com.didichuxing.apollo.sdk.ApolloException;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.Map;

import apollo.core.data.ToggleResponse;
import apollo.core.log.CoolDownLoggingListener;
import apollo.core.log.DefaultLoggingListener;
import apollo.core.log.ErrorLogEvent;
import app.upgrade.util.Logger;
import apollo.core.log.LoggingListener;
import apollo.core.log.ToggleLogEvent;
import apollo.core.log.writer.LogWriter;
import apollo.core.net.HttpRequest;
import apollo.core.util.KeyGenerator;

/**
 * 同步下载Toggles
 */
public class SyncToggleTask implements Runnable {
    public final String featureName;
    public final Map params;
    public final int timeout;
    public final int retryCount;
    public final SyncToggleListener listener;
    public final DefaultToggleStore provider;

    public SyncToggleTask(DefaultToggleStore provider, String featureName, Map params, int timeout, int retryCount, SyncToggleListener listener) {
        this.provider = provider;
        this.featureName = featureName;
        this.params = params;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 1 when the request timed out, otherwise 0
        int status = 0;
        Logger.log("apollo", "getSyncToggle featureName: " + featureName);
        // This default is handed back when featureName is null or empty, when the request throws,
        // when the code is nonzero, or when the response has no toggle map.
        ApolloToggle toggle = new InitRunnable();
        if (featureName != null && !featureName.isEmpty()) {
            LoggingListener loggingListener;
            ApolloToggle localToggle = provider.getToggle("apollo_cool_down_log");
            // isAllow true selects the cool-down listener and false the default one; both write
            // through a new LogWriter.
            if (localToggle.isAllow()) {
                loggingListener = new CoolDownLoggingListener(new LogWriter());
            } else {
                loggingListener = new DefaultLoggingListener(new LogWriter());
            }
            try {
                String json = HttpRequest.getSingleToggle(params, timeout, retryCount);
                Logger.log("apollo", "HttpRequest.getSingleToggle return:" + json);
                Gson gson = new Gson();
                ToggleResponse apolloObj = gson.fromJson(json, ToggleResponse.class);
                if (apolloObj.code == 0) {
                    Map<String, ApolloToggle> tmpToggles = apolloObj.getToggles();
                    if (tmpToggles != null) {
                        // Replaces the default even when the map lacks featureName, in which case
                        // the listener receives a null toggle.
                        toggle = tmpToggles.get(featureName);
                        if (toggle != null && toggle.isAllow()) {
                            // Only allowed toggles are logged, each event with a fresh key from
                            // KeyGenerator.
                            loggingListener.log(new ToggleLogEvent(toggle, KeyGenerator.getUniqueKey()));
                        }
                    }
                }
            } catch (ApolloException e) {
                Logger.log("apollo", String.valueOf(e.getMessage()));
                // Logged as an error event, and the listener still receives the default toggle
                // below.
                loggingListener.log(new ErrorLogEvent(e.getMessage()));
            } catch (Exception e) {
                if (e instanceof SocketTimeoutException) {
                    // Only a SocketTimeoutException sets status to 1; any other failure keeps 0,
                    // so a caller can tell a timeout from other errors.
                    status = 1;
                }
                Logger.log("apollo", String.valueOf(e.getMessage()));
                loggingListener.log(new ErrorLogEvent(e.getMessage()));
            }
        }
        // With a null listener the request and the logging still happen, and the result is
        // dropped.
        SyncToggleResult dataProvider = new SyncToggleResult(status, toggle);
        if (listener != null) {
            listener.onResult(dataProvider);
        }
    }
}
