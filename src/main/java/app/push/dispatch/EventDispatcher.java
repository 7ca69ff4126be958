/*
 * Forwards push lifecycle events to every ShareLogger the provider loader supplies when the
 * singleton is first built. notifyEvent calls logClick, notifyPushStarted calls logSuccess and
 * notifyPushStopped calls logFailure. Each call passes the same context, push type and topic to
 * all loggers.
 */
package app.push.dispatch;

import android.content.Context;

import app.factories.ProviderLoader;
import app.share.controller.ShareLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Push event dispatcher.
 *
 */
public class EventDispatcher {
    /**
     * Singleton.
     */
    private static class ListenerHolder {
        /**
         * Built on the first getInstance call, so the logger scan happens then and only once.
         */
        public static final EventDispatcher INSTANCE = new EventDispatcher();

        public static EventDispatcher getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A HashSet, so loggers equal by equals collapse into one entry and are called in no fixed
     * order.
     */
    public Set<ShareLogger> listeners;

    public static EventDispatcher getInstance() {
        return ListenerHolder.getInstance();
    }

    public EventDispatcher() {
        listeners = new HashSet<ShareLogger>();

        ProviderLoader<ShareLogger> loggerList = ProviderLoader.load(ShareLogger.class);

        for (ShareLogger l : loggerList) {
            this.listeners.add(l);
        }
    }

    public void notifyEvent(Context context, String pushType, String topic) {
        for (ShareLogger listener : listeners) {
            listener.logClick(context, pushType, topic);
        }
    }

    public void notifyPushStarted(Context context, String pushType, String topic) {
        for (ShareLogger listener : listeners) {
            listener.logSuccess(context, pushType, topic);
        }
    }

    public void notifyPushStopped(Context context, String pushType, String topic) {
        for (ShareLogger listener : listeners) {
            listener.logFailure(context, pushType, topic);
        }
    }
}
