/*
 * Deferred call that passes one int to the engine's setTunnelStatus.
 */
package app.location.fusion;

public class IntArgTask implements Runnable {
    public final int value;
    public final FlpInternalEngine engine;

    public IntArgTask(FlpInternalEngine engine, int value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        engine.setTunnelStatus(value);
    }
}
