/*
 * Forwards logging calls to a LogService that ProviderLoader supplies when a LogManager is
 * constructed. Every forwarding method reads the delegate into a local and returns quietly when it
 * is null. Otherwise it calls the service method of the same name with the same arguments, so
 * calls made without a provider are dropped. getInstance hands out one shared instance, built
 * lazily on first use by the nested holder class.
 */
package d.w.a.log;

import java.util.Map;

import app.factories.ProviderLoader;

public class LogManager {

    public LogService delegate = null;

    public LogManager() {
        // The first provider found becomes this instance's delegate unless the public field is
        // later reassigned.
        delegate = ProviderLoader.load(LogService.class).getFirst();
    }

    private static class Holder {
        /**
         * Class initialization of Holder runs once, on the first getInstance call; the public
         * constructor can still create other instances.
         */
        public static final LogManager instance = new LogManager();
    }

    public static LogManager getInstance() {
        return Holder.instance;
    }

    private LogService getDelegate() {
        return delegate;
    }

    public static volatile LogManager sInstance;

    public static final int TYPE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;

    public void logEvent(int eventID, Map<String, String> data) {
        // Reading the public field once keeps the null check and the call on the same object.
        LogService service = getDelegate();
        if (service == null) return;
        service.logEvent(eventID, data);
    }

    public void logEventNow(int eventID, Map<String, String> data) {
        LogService service = getDelegate();
        if (service == null) return;
        service.logEventNow(eventID, data);
    }

    public void start() {
        LogService service = getDelegate();
        if (service == null) return;
        service.start();
    }

    public void stop() {
        LogService service = getDelegate();
        if (service == null) return;
        service.stop();
    }

    public void setLevel(int level) {
        LogService service = getDelegate();
        if (service == null) return;
        service.setLevel(level);
    }

    public void addListener(DataListener listener) {
        LogService service = getDelegate();
        if (service == null) return;
        service.addListener(listener);
    }

    public void removeListener(DataListener listener) {
        LogService service = getDelegate();
        if (service == null) return;
        service.removeListener(listener);
    }

    public void addStateListener(StateListener listener) {
        LogService service = getDelegate();
        if (service == null) return;
        service.addStateListener(listener);
    }

    public void removeStateListener(StateListener listener) {
        LogService service = getDelegate();
        if (service == null) return;
        service.removeStateListener(listener);
    }

    public void setLogWriter(LogWriter logWriter) {
        LogService service = getDelegate();
        if (service == null) return;
        service.setLogWriter(logWriter);
    }
}
