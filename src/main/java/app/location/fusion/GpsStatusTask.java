/*
 * Captures a GpsStatus with its timestamp and passes both to the engine's setGpsStatus when the
 * Runnable is executed.
 */
package app.location.fusion;

import android.location.GpsStatus;

public class GpsStatusTask implements Runnable {
    public final GpsStatus status;
    public final FlpInternalEngine engine;
    public final long timestamp;

    public GpsStatusTask(FlpInternalEngine engine, GpsStatus status, long timestamp) {
        this.engine = engine;
        this.status = status;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        engine.setGpsStatus(status, timestamp);
    }
}
