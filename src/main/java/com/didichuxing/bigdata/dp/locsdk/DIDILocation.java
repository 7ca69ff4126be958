/*
 * A mutable holder for one fix, filled through setters and read through getters;
 * DIDILocationManagerImpl builds one from its setting and hands it to listeners. Provider and
 * source start as gps, the coordinate type as COORDINATE_TYPE_GCJ02 and extras as an empty Bundle.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.Bundle;

/** A position: where (latitude, longitude, altitude), how exact, how it moves, when and from where. */
public class DIDILocation {
    public static final String SOURCE_GPS = "gps";
    public static final String SOURCE_FLP_FLP = "flp-flp";
    public static final String SOURCE_FLP_GPS = "flp-gps";
    public static final String SOURCE_FLP_VDR = "flp-vdr";
    public static final String SOURCE_FLP_INERTIAL = "flp-inertial";
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private long elapsedRealtime;
    /**
     * No method of this class assigns localTime, coordinateType or error after construction, so
     * their getters return the initial values.
     */
    private long localTime;
    private String provider = SOURCE_GPS;
    private String source = SOURCE_GPS;
    private int coordinateType = COORDINATE_TYPE_GCJ02;
    private int error;
    private Bundle extras = new Bundle();

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    /**
     * Accuracy counts as present only when positive, so the default 0 and any negative value both
     * read as none.
     */
    public boolean hasAccuracy() { return accuracy > 0; }
    public float getBearing() { return bearing; }
    public void setBearing(float bearing) { this.bearing = bearing; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    /**
     * Kept in milliseconds: the setter divides nanos by 1,000,000 and the getter multiplies back,
     * so 1,234,567,890 ns is stored as 1234 ms and read back as 1,234,000,000 ns.
     */
    public long getElapsedRealtimeNanos() { return elapsedRealtime * 1000000L; }
    public void setElapsedRealtimeNanos(long nanos) { this.elapsedRealtime = nanos / 1000000L; }
    public long getLocalTime() { return localTime; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getCoordinateType() { return coordinateType; }
    public int getError() { return error; }
    public Bundle getExtras() { return extras; }
    /**
     * A null argument is replaced by a fresh empty Bundle, so getExtras never returns null.
     */
    public void setExtras(Bundle extras) { this.extras = extras == null ? new Bundle() : extras; }

}
