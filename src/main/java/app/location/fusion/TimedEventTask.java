/*
 * Captures an elapsed time and a tag string, and passes both to the engine's handleNmeaEvent when
 * the Runnable is executed.
 */
package app.location.fusion;

public class TimedEventTask implements Runnable {
    public final String tag;
    public final long elapsed;
    public final FlpInternalEngine engine;

    public TimedEventTask(FlpInternalEngine engine, long elapsed, String tag) {
        this.engine = engine;
        this.elapsed = elapsed;
        this.tag = tag;
    }

    @Override
    public void run() {
        engine.handleNmeaEvent(elapsed, tag);
    }
}
