/*
 * Position snapshot built from either a VdrLocation or an InternalLocation. Both constructors pass
 * longitude and latitude through GeoMath.convertLonLat and copy speed, bearing, accuracy and
 * bearing source. timeSec is the wall clock in seconds at construction, not the source's own time.
 * Fields the constructors never set, such as startPoint, endPoint, slopeStatus and
 * relativeAltitude, keep their defaults until assigned directly.
 */
package didi.flp.sdk.model;

import com.didi.flp.v2.entity.InternalLocation;

import vdr.config.GeoMath;

public class InternalLocationState {
    public long timeSec = 0;
    public double lon = 0.0;
    public double lat = 0.0;
    public float speed = 0.0f;
    public float bearing = 0.0f;
    public float accuracy = 0.0f;
    public int bearingSource = 0;
    public float slopeStatus = -1f;
    public float vdrBearing = -1;
    public float vdrBearingConfidence = -1;
    public float staticStatus = -1;
    public LonLat startPoint = null;
    public LonLat endPoint = null;
    public float relativeAltitude = -1;
    public float confidence = -1;
    /**
     * 361 lies outside the 0 to 360 degree range and stays in place unless the source's recall
     * state is 0, 2 or 3.
     */
    public float vdrAngleDiff = 361f;
    public int recallState = 0;


    @Deprecated
    public InternalLocationState(VdrLocation vdrLocation) {
        double[] wgsLonlat = GeoMath.convertLonLat(vdrLocation.getLon(), vdrLocation.getLat());
        this.timeSec = System.currentTimeMillis() / 1000;
        this.lon = wgsLonlat[0];
        this.lat = wgsLonlat[1];
        this.speed = vdrLocation.getSpeed();
        this.bearing = vdrLocation.getBearing();
        this.accuracy = vdrLocation.getAccuracy();
        // Uses the int from getBearingSourceType; VdrLocation.getBearingSource returns the float
        // confidence field instead.
        this.bearingSource = vdrLocation.getBearingSourceType();
        // confidence receives the source's VDR bearing value, not a separate confidence reading.
        this.confidence = vdrLocation.getVdrBearing();
        // Only recall states 0, 2 and 3 copy the angle difference; any other state, including the
        // VdrLocation default of -1, leaves 361.
        if (vdrLocation.getVdrRecallState() == 0 || vdrLocation.getVdrRecallState() == 2 || vdrLocation.getVdrRecallState() == 3) {
            this.vdrAngleDiff = vdrLocation.getVdrAngleDiff();
        }
    }

    public InternalLocationState(InternalLocation internalLocation) {
        double[] wgsLonlat = GeoMath.convertLonLat(internalLocation.getLongitude(), internalLocation.getLatitude());
        this.timeSec = System.currentTimeMillis() / 1000;
        this.lon = wgsLonlat[0];
        this.lat = wgsLonlat[1];
        this.speed = internalLocation.getSpeed();
        this.bearing = internalLocation.getBearing();
        this.accuracy = internalLocation.getAccuracy();
        this.bearingSource = internalLocation.getVdrBearingSrc();
        this.confidence = internalLocation.getVdrBearing();
        if (internalLocation.getVdrRecallState() == 0
                || internalLocation.getVdrRecallState() == 2
                || internalLocation.getVdrRecallState() == 3) {
            this.vdrAngleDiff = internalLocation.getVdrAngleDiff();
        }
    }
}
