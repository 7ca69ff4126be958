/*
 * Holds one snapshot of satellite status: a timestamp, the satellites copied from an Android
 * GpsStatus, and the per-side SNR averages and base direction that the shade identifier fills in
 * later. The three derived values start at -1 to mean not computed, and identify treats any
 * negative one as unusable. GnssSatelliteInfo copies each satellite's fields into primitives, so
 * the snapshot keeps no platform satellite objects.
 */
package vdr.gnss.shade;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GnssStatusInfo {
    /**
     * Set from the caller's gpsTime; identify compares it with SystemClock.elapsedRealtime to
     * judge freshness.
     */
    public long timestamp;
    public List<GnssSatelliteInfo> satellites = new ArrayList();
    /**
     * Stays -1 unless the shade identifier sets a planned direction on this snapshot.
     */
    public float shadeIdentifyBaseDirection = -1.0F;
    public float clockwiseSnrAvg = -1.0F;
    public float anticlockwiseSnrAvg = -1.0F;

    public GnssStatusInfo() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getClockwiseSnrAvg() {
        return this.clockwiseSnrAvg;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public List<GnssStatusInfo.GnssSatelliteInfo> getSatellites() {
        // Returns the live list, so changes made by the caller alter this snapshot.
        return this.satellites;
    }

    public float getShadeIdentifyBaseDirection() {
        return this.shadeIdentifyBaseDirection;
    }

    @Override
    public String toString() {
        // Labels the timestamp as elapsedRealtime, the clock identify compares it with.
        return "GnssStatusInfo{elapsedRealtime=" + this.timestamp + ", satellites=" + this.satellites + ", shadeIdentifyBaseDirection=" + this.shadeIdentifyBaseDirection + ", clockwiseSnrAvg=" + this.clockwiseSnrAvg + ", anticlockwiseSnrAvg=" + this.anticlockwiseSnrAvg + "}";
    }

    public void addSatellites(List<GnssStatusInfo.GnssSatelliteInfo> satellites) {
        // Appends to the existing satellites rather than replacing them.
        this.satellites.addAll(satellites);
    }

    public void setClockwiseSnrAvg(float clockwiseSnrAvg) {
        this.clockwiseSnrAvg = clockwiseSnrAvg;
    }

    public void setShadeIdentifyBaseDirection(float shadeIdentifyBaseDirection) {
        this.shadeIdentifyBaseDirection = shadeIdentifyBaseDirection;
    }

    public float getAnticlockwiseSnrAvg() {
        return this.anticlockwiseSnrAvg;
    }

    public void setAnticlockwiseSnrAvg(float anticlockwiseSnrAvg) {
        this.anticlockwiseSnrAvg = anticlockwiseSnrAvg;
    }

    public void addSatellite(GnssStatusInfo.GnssSatelliteInfo satelliteInfo) {
        this.satellites.add(satelliteInfo);
    }

    /**
     * Copies every satellite reported by gpsStatus in iteration order; gpsStatus must not be null.
     */
    public GnssStatusInfo(GpsStatus gpsStatus, long timestamp) {
        this.setTimestamp(timestamp);
        Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();

        while(iterator.hasNext()) {
            GpsSatellite gpsSatellite = iterator.next();
            this.addSatellite(new GnssStatusInfo.GnssSatelliteInfo(gpsSatellite));
        }

    }

    /**
     * Plain copy of one satellite's status; prn, snr, elevation and azimuth keep the values
     * GpsSatellite reported.
     */
    public static class GnssSatelliteInfo {
        public boolean hasEphemeris;
        public boolean hasAlmanac;
        public boolean usedInFix;
        public int prn;
        public float snr;
        public float elevation;
        public float azimuth;

        public GnssSatelliteInfo() {
        }

        public void setHasAlmanac(boolean hasAlmanac) {
            this.hasAlmanac = hasAlmanac;
        }

        public void setHasEphemeris(boolean hasEphemeris) {
            this.hasEphemeris = hasEphemeris;
        }

        public void setUsedInFix(boolean usedInFix) {
            this.usedInFix = usedInFix;
        }

        public float getSnr() {
            return this.snr;
        }

        public boolean isHasAlmanac() {
            return this.hasAlmanac;
        }

        public boolean isHasEphemeris() {
            return this.hasEphemeris;
        }

        public boolean isUsedInFix() {
            return this.usedInFix;
        }

        @Override
        public String toString() {
            return "GnssSatelliteInfo{hasEphemeris=" + this.hasEphemeris + ", hasAlmanac=" + this.hasAlmanac + ", usedInFix=" + this.usedInFix + ", prn=" + this.prn + ", snr=" + this.snr + ", elevation=" + this.elevation + ", azimuth=" + this.azimuth + '}';
        }

        /**
         * A null satellite leaves all fields at false or 0, which the side averaging treats as a
         * satellite not used in the fix.
         */
        public GnssSatelliteInfo(GpsSatellite gpsSatellite) {
            if (gpsSatellite != null) {
                this.hasAlmanac = gpsSatellite.hasAlmanac();
                this.hasEphemeris = gpsSatellite.hasEphemeris();
                this.usedInFix = gpsSatellite.usedInFix();
                this.prn = gpsSatellite.getPrn();
                this.snr = gpsSatellite.getSnr();
                this.elevation = gpsSatellite.getElevation();
                this.azimuth = gpsSatellite.getAzimuth();
            }

        }

        public void setPrn(int prn) {
            this.prn = prn;
        }

        public float getElevation() {
            return this.elevation;
        }

        public int getPrn() {
            return this.prn;
        }

        public float getAzimuth() {
            return this.azimuth;
        }

        public void setElevation(float elevation) {
            this.elevation = elevation;
        }

        public void setSnr(float snr) {
            this.snr = snr;
        }

        public void setAzimuth(float azimuth) {
            this.azimuth = azimuth;
        }
    }
}
