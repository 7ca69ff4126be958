/*
 * Copies a NetLocation into plain fields, turning its millisecond timestamp into whole seconds by
 * integer division, so 1999 ms becomes 1. The source's confidence lands in score. The constructor
 * never fills confidence, speed, bearing or the endpoints, so they keep -1 or null.
 */
package didi.flp.sdk.model;

import com.didi.flp.data_structure.NetLocation;

public class NetLocationInfo {
    public long timeSec;
    public double lon;
    public double lat;
    public double score;
    public float accuracy;
    public float confidence = -1.0f;
    public LonLat startPoint = null;
    public LonLat endPoint = null;
    public float speed = -1.0f;
    public float bearing = -1.0f;

    public NetLocationInfo(NetLocation netLocation) {
        this.timeSec = netLocation.getTimeStamp() / 1000;
        this.lon = netLocation.getLon();
        this.lat = netLocation.getLat();
        this.score = netLocation.getConfidence();
        this.accuracy = netLocation.getAccuracy();
    }
}
