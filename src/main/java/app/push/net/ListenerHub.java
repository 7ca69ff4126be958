/*
 * Singleton list of PushListeners, seeded from ProviderLoader at construction, that forwards
 * status and receive events to every listener. Each dispatch copies the list under its lock and
 * calls the listeners outside it. A listener may therefore add or remove listeners during a
 * callback, and the change applies from the next dispatch.
 */
package app.push.net;

import app.factories.ProviderLoader;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    public final List<PushListener> listeners = new ArrayList<>();

    private static class InstanceHolder {
        public static ListenerHub instance = new ListenerHub();

        public static ListenerHub getInstance() {
            return instance;
        }
    }

    public static ListenerHub getInstance() {
        return InstanceHolder.getInstance();
    }

    public void removeListener(PushListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public ListenerHub() {
        // Null entries from the loader are skipped. Duplicates are not checked, so a listener
        // added twice receives each event twice.
        for (PushListener pushListener : ProviderLoader.load(PushListener.class)) {
            if (pushListener != null) {
                addListener(pushListener);
            }
        }
    }

    public void addListener(PushListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Only onStatus and onReceive are forwarded by this class; the other PushListener callbacks
     * have no dispatch method here.
     */
    public void dispatchStatus(int type, int data) {
        List<PushListener> listenersCopy;
        synchronized (this.listeners) {
            listenersCopy = new ArrayList<>(this.listeners);
        }
        for (PushListener listener : listenersCopy) {
            listener.onStatus(type, data);
        }
    }

    public void dispatchReceive(int type, int data) {
        List<PushListener> listenersCopy;
        synchronized (this.listeners) {
            listenersCopy = new ArrayList<>(this.listeners);
        }
        for (PushListener listener : listenersCopy) {
            listener.onReceive(type, data);
        }
    }
}
