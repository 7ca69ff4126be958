/*
 * Holds one Location and passes it to the engine's feedRsu only when the Runnable is executed.
 */
package app.location.fusion;

import android.location.Location;

public class LocationTask implements Runnable {
    public final Location location;
    public final FlpInternalEngine engine;

    public LocationTask(FlpInternalEngine engine, Location location) {
        this.engine = engine;
        this.location = location;
    }

    @Override
    public void run() {
        engine.feedRsu(location);
    }
}
