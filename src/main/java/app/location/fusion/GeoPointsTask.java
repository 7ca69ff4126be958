/*
 * Holds a GeoPoint array and passes it to the engine's handleGeoPoints only when the Runnable is
 * executed.
 */
package app.location.fusion;

import com.didi.vdr.entity.GeoPoint;

public class GeoPointsTask implements Runnable {
    public final GeoPoint[] points;
    public final FlpInternalEngine engine;

    public GeoPointsTask(FlpInternalEngine engine, GeoPoint[] points) {
        this.engine = engine;
        this.points = points;
    }

    @Override
    public void run() {
        engine.handleGeoPoints(points);
    }
}
