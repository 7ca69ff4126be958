/*
 * Carries coordinates handed to postLocation onto the collector's handler thread, where
 * recordLocation runs in order with the collect ticks and sensor callbacks.
 */
package app.fingerprint.upload;

public class LocationPostTask implements Runnable {
    public final double longitude;
    public final double latitude;
    public final SensorCollector collector;

    public LocationPostTask(SensorCollector collector, double longitude, double latitude) {
        this.collector = collector;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void run() {
        SensorCollector.recordLocationStatic(collector, longitude, latitude);
    }
}
