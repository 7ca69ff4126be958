/*
 * Deferred call to the engine's process method.
 */
package app.location.fusion;

public class ProcessTask implements Runnable {
    public final FlpInternalEngine engine;

    public ProcessTask(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.process();
    }
}
