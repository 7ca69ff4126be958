package velsaza.ui;

import java.util.HashMap;
import java.util.Map;

import app.navigation.ComponentPair;

/**
 * The procedures of a running flow: each one, with the callback its result goes to, under the
 * key it registers with at init; it leaves at destroy.
 */
public final class ProcedureRegistry {
    private static final ProcedureRegistry INSTANCE = new ProcedureRegistry();

    private final Map<String, ComponentPair> procedures = new HashMap<>();

    private ProcedureRegistry() {
    }

    public static ProcedureRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, ComponentPair pair) {
        procedures.put(key, pair);
    }

    public synchronized void unregister(String key) {
        procedures.remove(key);
    }
}
