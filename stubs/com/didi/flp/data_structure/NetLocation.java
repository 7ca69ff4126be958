/*
 * Stand-in for the location fusion SDK's network position (outside code, a data structure of the
 * fusion engine, which is not rebuilt): one position answered by network location, with its time,
 * accuracy in metres and confidence.
 */
package com.didi.flp.data_structure;

public class NetLocation {
    private double lon;
    private double lat;
    private float accuracy;
    private float confidence;
    private long timeStamp;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /** Milliseconds since the epoch. */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
