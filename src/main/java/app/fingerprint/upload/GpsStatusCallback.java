/*
 * Keeps the collector's satellite counters current from GPS status updates, and addSensorSample
 * copies them into GPS-bearing samples.
 */
package app.fingerprint.upload;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

public class GpsStatusCallback implements GpsStatus.Listener {
    public final SensorCollector collector;

    public GpsStatusCallback(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_STARTED:
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                break;
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                break;
            // Only satellite status events update anything; started, stopped and first-fix events
            // are ignored.
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                Iterator<GpsSatellite> iterator;
                GpsStatus gpsStatus = null;
                try {
                    gpsStatus = collector.locationManager.getGpsStatus(null);
                } catch (Exception ignored) {
                }
                iterator = gpsStatus.getSatellites().iterator();
                // Both counts are rebuilt from zero on each event, so they describe only the
                // latest status. For example, 9 listed satellites with 6 used in the fix give
                // satelliteCount 9 and satellitesInFix 6.
                int totalSatellites = 0;
                int satellitesInFix = 0;
                while (iterator.hasNext()) {
                    GpsSatellite gpsSatellite = iterator.next();
                    if (gpsSatellite.usedInFix()) {
                        satellitesInFix += 1;
                    }
                    totalSatellites += 1;
                }
                collector.satelliteCount = totalSatellites;
                collector.satellitesInFix = satellitesInFix;
                break;
        }
    }
}
