/* Part of the location SDK's data model (outside code, not served): a fused position with its
 * source, the time it was taken and the direction of the road it lies on. Called members only. */
package com.didi.flp.data_structure;

public class FLPLocation {
    private final String provider;
    private final double longitude;
    private final double latitude;
    private final long elapsedRealtime;
    private final float lineDirection;

    /** lineDirection is below 0 where the position lies on no known road. */
    public FLPLocation(String provider, double longitude, double latitude, long elapsedRealtime, float lineDirection) {
        this.provider = provider;
        this.longitude = longitude;
        this.latitude = latitude;
        this.elapsedRealtime = elapsedRealtime;
        this.lineDirection = lineDirection;
    }

    public String getProvider() {
        return provider;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public float getLineDirection() {
        return lineDirection;
    }
}
