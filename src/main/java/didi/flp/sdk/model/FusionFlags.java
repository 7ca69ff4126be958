/*
 * Mutable holder of GPS quality readings and filter limits; every numeric field starts at -1 and
 * tunnelFlag at false, so a field nobody assigned reads -1.
 */
package didi.flp.sdk.model;

public class FusionFlags {
    public int gpsSource = -1;
    public int fixSatellites = -1;
    public float gpsSignal = -1;
    public float usedSnr = -1;
    public int sourceType = -1;
    public float hdop = -1;
    public float speedLimit = -1;
    public float bearingLimit = -1;
    public float angleLimit = -1;
    public float accuracyLimit = -1;
    public float distanceLimit = -1;
    public boolean tunnelFlag = false;
    public float confidenceLimit = -1;
}
