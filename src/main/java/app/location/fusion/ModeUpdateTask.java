/*
 * Deferred call that passes one mode value to the engine's setTrackingMode.
 */
package app.location.fusion;

public class ModeUpdateTask implements Runnable {
    public final FlpInternalEngine engine;
    public final int mode;

    public ModeUpdateTask(FlpInternalEngine engine, int mode) {
        this.engine = engine;
        this.mode = mode;
    }

    @Override
    public void run() {
        engine.setTrackingMode(mode);
    }
}
