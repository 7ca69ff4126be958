/*
 * Mutable location record that holds both platform Location fixes and DidiVDRLocation outputs. The
 * Location constructors set source type 1, and the two-argument one also carries over the VDR
 * attributes of an earlier VdrLocation. The DidiVDRLocation constructor reads its array fields by
 * index. toLocation turns the record back into an android Location whose provider is named from
 * the source type, and moveByVdr shifts the position sideways to the bearing. Check each
 * accessor's body before using it, since some read fields other than their name suggests.
 */
package didi.flp.sdk.model;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.didi.vdr.entity.DidiVDRLocation;

import java.util.Random;

import vdr.config.GeoMath;

public class VdrLocation {

    public double lon;
    public double lat;
    public double altitude;
    public float bearing;
    public float speed;
    public long timeMs;
    public long elapsedRealtimeMs;
    public float accuracy;
    public int sourceType;

    /**
     * VDR-derived fields start at -1 and stay there when a record is built from a platform fix
     * alone.
     */
    public float vdrBearing = -1;
    public float vdrBearingConfidence = -1;
    public int staticStatus = -1;
    public float vdrAngleDiff = -1;
    public int vdrRecallState = -1;

    public static final int TYPE_FLAG_1 = 1;
    public static final int TYPE_FLAG_2 = 2;
    public static final int TYPE_FLAG_4 = 4;

    public int bearingSource = 0;
    /**
     * Written by setBearingSource and read by getBearingSource, while the int bearingSource goes
     * through setBearingSourceType and getBearingSourceType; starts at 361.
     */
    public float confidence = 361f;
    public int confidence4Use = 1;
    public int slopeStatus = -1;
    public float slopeStatusConfidence = -1;
    public float relativeAltitude = -1;
    public DidiVDRLocation extraVdrPos = null;
    public int vdrPosStatus = 0;

    public void setExtra(DidiVDRLocation extra) {
        this.extraVdrPos = extra;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setConfidence4Use(int confidence4Use) {
        this.confidence4Use = confidence4Use;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public DidiVDRLocation getExtra() {
        return extraVdrPos;
    }

    /**
     * Stores into confidence, not bearingSource.
     */
    public void setBearingSource(final float confidence) {
        this.confidence = confidence;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Maps 1 to gps and 4 to inertial; 0, 2, 3 and every other value, negatives included, come out
     * as vdr.
     */
    public String getSourceName() {
        String provider = "";
        switch (sourceType) {
            case 1:
                provider = "gps";
                break;
            case 4:
                provider = "inertial";
                break;
            default:
                provider = "vdr";
                break;
        }

        return provider;
    }

    /**
     * Returns relativeAltitude.
     */
    public float getVdrBearingAngle() {
        return relativeAltitude;
    }

    public int getVdrPosStatus() {
        return vdrPosStatus;
    }

    public float getSpeed() {
        return speed;
    }

    public float getVdrBearing() {
        return vdrBearing;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public int getConfidence4Use() {
        return confidence4Use;
    }

    public float getVdrAngleDiff() {
        return vdrAngleDiff;
    }

    /**
     * Returns confidence, the float written by setBearingSource; the int bearing source comes from
     * getBearingSourceType.
     */
    public float getBearingSource() {
        return confidence;
    }

    public float getVdrBearingConfidence() {
        return vdrBearingConfidence;
    }

    public int getBearingSourceType() {
        return bearingSource;
    }

    public int getStaticStatus() {
        return staticStatus;
    }

    public int getVdrRecallState() {
        return vdrRecallState;
    }

    /**
     * Platform fix: fields are copied one by one and the source type is forced to 1, so
     * getSourceName gives gps; the VDR-only fields keep their defaults.
     */
    public VdrLocation(Location in) {
        setLon(in.getLongitude());
        setLat(in.getLatitude());
        setAltitude(in.getAltitude());
        setBearing(in.getBearing());
        setSpeed(in.getSpeed());
        setTimeMs(in.getTime());
        setElapsedRealtimeMs(elapsedMsOf(in));
        setAccuracy(in.getAccuracy());
        setSourceType(1);
    }

    /**
     * pos[0..2] supply lon, lat and altitude; a[0] gives bearing, posa[0] accuracy, as[0] speed
     * and poss[0] vdrPosStatus. An array that is too short throws, and extraVdrPos is kept by
     * reference.
     */
    public VdrLocation(DidiVDRLocation vdr) {
        setLon(vdr.pos[0]);
        setLat(vdr.pos[1]);
        setAltitude(vdr.pos[2]);
        setBearing(vdr.a[0]);
        setBearingSourceType(vdr.s);
        setTimeMs(vdr.ts);
        setElapsedRealtimeMs(vdr.ts_elapsed_realtime);
        setAccuracy(vdr.posa[0]);
        setSourceType(vdr.src);
        setVdrBearing(vdr.vdr_bearing);
        setVdrBearingConfidence(vdr.vdr_bearing_confidence);
        setStaticStatus(vdr.staticStatus);
        setVdrAngleDiff(vdr.vdr_angle_diff);
        setVdrRecallState(vdr.vdr_recall_state);
        setSpeed(vdr.as[0]);
        setSlopeStatus(vdr.slopeStatus);
        setSlopeStatusConfidence(vdr.slopeStatusConfidence);
        setRelativeAltitude(vdr.relativeAltitude);
        setConfidence4Use(vdr.confidence4Use);
        setExtra(vdr.extraVdrPos);
        vdrPosStatus = vdr.poss[0];
    }

    /**
     * Position, motion and time come from the platform fix, with source type 1. When vdrLocation
     * is non-null, vdrBearing through confidence4Use are copied from it and the extra object is
     * shared by reference. confidence and vdrPosStatus keep their defaults either way.
     */
    public VdrLocation(Location in, VdrLocation vdrLocation) {
        setLon(in.getLongitude());
        setLat(in.getLatitude());
        setAltitude(in.getAltitude());
        setBearing(in.getBearing());
        setSpeed(in.getSpeed());
        setTimeMs(in.getTime());
        setElapsedRealtimeMs(elapsedMsOf(in));
        setAccuracy(in.getAccuracy());
        setSourceType(1);
        if (vdrLocation != null) {
            setVdrBearing(vdrLocation.vdrBearing);
            setVdrBearingConfidence(vdrLocation.vdrBearingConfidence);
            setStaticStatus(vdrLocation.staticStatus);
            setVdrAngleDiff(vdrLocation.vdrAngleDiff);
            setVdrRecallState(vdrLocation.vdrRecallState);
            setBearingSourceType(vdrLocation.bearingSource);
            setSlopeStatus(vdrLocation.slopeStatus);
            setSlopeStatusConfidence(vdrLocation.slopeStatusConfidence);
            setRelativeAltitude(vdrLocation.relativeAltitude);
            setConfidence4Use(vdrLocation.confidence4Use);
            setExtra(vdrLocation.extraVdrPos);
        }
    }

    public void setBearingSourceType(int s) {
        this.bearingSource = s;
    }

    public void setVdrAngleDiff(float vdr_angle_diff) {
        this.vdrAngleDiff = vdr_angle_diff;
    }

    public int getSlopeStatus() {
        return slopeStatus;
    }

    public void setVdrBearing(float vdrBearing) {
        this.vdrBearing = vdrBearing;
    }

    public void setVdrBearingConfidence(float vdrBearingConfidence) {
        this.vdrBearingConfidence = vdrBearingConfidence;
    }

    public void setTimeMs(long time) {
        timeMs = time;
    }

    public void setStaticStatus(int staticStatus) {
        this.staticStatus = staticStatus;
    }

    public long getElapsedRealtimeMs() {
        return elapsedRealtimeMs;
    }

    public float getSlopeStatusConfidence() {
        return slopeStatusConfidence;
    }

    public void setVdrRecallState(int vdr_recall_state) {
        this.vdrRecallState = vdr_recall_state;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSlopeStatusConfidence(float slopeStatusConfidence) {
        this.slopeStatusConfidence = slopeStatusConfidence;
    }

    public void setRelativeAltitude(float relativeAltitude) {
        this.relativeAltitude = relativeAltitude;
    }

    public void setSourceType(int st) {
        sourceType = st;
    }

    public void setElapsedRealtimeMs(long t) {
        elapsedRealtimeMs = t;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float acy) {
        accuracy = acy;
    }

    public void setSlopeStatus(int slopeStatus) {
        this.slopeStatus = slopeStatus;
    }

    /**
     * On API 17 and above, converts the fix's nanosecond elapsed time to milliseconds (2500000000
     * ns gives 2500 ms). Otherwise, or for a null fix, returns the elapsed time at the moment of
     * the call, not the fix's own.
     */
    public static long elapsedMsOf(final Location gps) {
        if (gps != null && Build.VERSION.SDK_INT >= 17) {
            return (gps.getElapsedRealtimeNanos() / 1000000);
        } else {
            return (SystemClock.elapsedRealtime());
        }
    }

    /**
     * Inverse of elapsedMsOf, multiplying by 1000000; it does nothing below API 17 or for a null
     * fix.
     */
    public static void setElapsedMsOf(final Location gps, long elapsedMs) {
        if (gps != null && Build.VERSION.SDK_INT >= 17) {
            gps.setElapsedRealtimeNanos(elapsedMs * 1000000);
        }
    }

    public float getBearing() {
        return bearing;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * The provider given to the constructor is replaced by getSourceName, so a source type 4
     * record comes back as inertial; elapsed realtime is set only on API 17 and above.
     */
    public Location toLocation() {
        Location location = new Location("gps");
        location.setTime(timeMs);
        setElapsedMsOf(location, elapsedRealtimeMs);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setProvider(getSourceName());
        return location;
    }

    /**
     * Java's % keeps the sign, so bearing 30 gives ang -60. With distance 10, dx = 10 * sin(-60°)
     * = -8.66 and dy = 10 * cos(-60°) = 5, which lies on the left of the heading. A negative
     * distance moves to the opposite side.
     */
    public void moveByVdr(double distance) {
        // move perpendicular to the bearing; a zero distance picks the side at random
        double ang = (this.bearing - 90) % 360f;
        if (distance == 0) {
            int flag = new Random().nextInt(2) % 2;
            if (flag == 0) {
                ang = (this.bearing - 90) % 360f;
            } else {
                ang = (this.bearing + 90) % 360f;
            }
        }
        double dx = distance * Math.sin(Math.toRadians(ang));
        double dy = distance * Math.cos(Math.toRadians(ang));

        double[] latlon = GeoMath.offsetLonLat(lon, lat, dx, dy);

        lon = latlon[0];
        lat = latlon[1];
    }

    /**
     * Comma-separated in the order time, lon, lat, altitude, accuracy, bearing, speed, source
     * type; the VDR-specific fields are left out.
     */
    @Override
    public String toString() {
        return timeMs + "," + lon + "," + lat + "," + altitude + ","
                + accuracy + "," + bearing + "," + speed + "," + sourceType;
    }
}
