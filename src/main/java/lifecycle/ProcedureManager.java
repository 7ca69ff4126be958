package lifecycle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Where a procedure's caller waits for its result: the callback is registered under the
 * procedure's name, and a result notified under that name goes to it.
 */
public final class ProcedureManager {
    private static final ProcedureManager INSTANCE = new ProcedureManager();

    private final Map<String, ResultCallback> callbacks = new HashMap<>();

    private ProcedureManager() {
    }

    public static ProcedureManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, ResultCallback callback) {
        callbacks.put(name, callback);
    }

    /** Hands the result to the callback registered under the name, which is then dropped; nothing when none is. */
    public void notifyResult(String name, int code, JSONObject data) {
        ResultCallback callback;
        synchronized (this) {
            callback = callbacks.remove(name);
        }
        if (callback != null) {
            callback.onResult(code, data);
        }
    }
}
