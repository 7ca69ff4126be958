/*
 * Holds one GPS Location and passes it to the engine's feedGps only when the Runnable is executed.
 */
package app.location.fusion;

import android.location.Location;

public class GpsLocationTask implements Runnable {
    public final Location location;
    public final FlpInternalEngine engine;

    public GpsLocationTask(FlpInternalEngine engine, Location location) {
        this.engine = engine;
        this.location = location;
    }

    @Override
    public void run() {
        engine.feedGps(location);
    }
}
