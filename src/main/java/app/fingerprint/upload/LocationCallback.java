/*
 * Receives passive location updates, filters them through the collector's accuracy and speed
 * rules, and stores accepted fixes for the collect loop to attach on its next ten-tick boundary.
 */
package app.fingerprint.upload;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationCallback implements LocationListener {
    public final SensorCollector collector;

    public LocationCallback(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        if (!SensorCollector.acceptLocation(collector, location)) {
            return;
        }
        // Recorded only after acceptance, so the three-second rule for fast fixes is measured from
        // the last accepted fix, not the last received one.
        collector.lastFixTime = System.currentTimeMillis();
        collector.longitude = (float) location.getLongitude();
        collector.latitude = (float) location.getLatitude();
        collector.altitude = (float) location.getAltitude();
        collector.accuracy = location.getAccuracy();
        collector.speed = location.getSpeed();
        // Tells CollectTask to attach this stored fix to the sample on its next boundary.
        SensorCollector.setMoving(collector, true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // The next boundary in CollectTask overwrites this when it rereads the provider setting.
        SensorCollector.setGpsEnabled(collector, true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        SensorCollector.setGpsEnabled(collector, false);
    }
}
