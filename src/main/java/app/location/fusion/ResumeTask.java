/*
 * Deferred call to the engine's stop method.
 */
package app.location.fusion;

public class ResumeTask implements Runnable {
    public final FlpInternalEngine engine;

    public ResumeTask(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.stop();
    }
}
