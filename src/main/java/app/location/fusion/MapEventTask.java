/*
 * Captures an on/off flag and a parameter map, and passes both to the engine's reportVdrEvent when
 * the Runnable is executed.
 */
package app.location.fusion;

import java.util.Map;

public class MapEventTask implements Runnable {
    public final Map params;
    public final boolean enabled;
    public final FlpInternalEngine engine;

    public MapEventTask(FlpInternalEngine engine, boolean enabled, Map params) {
        this.engine = engine;
        this.enabled = enabled;
        this.params = params;
    }

    @Override
    public void run() {
        engine.reportVdrEvent(enabled, params);
    }
}
