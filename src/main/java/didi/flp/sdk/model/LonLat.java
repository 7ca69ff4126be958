/*
 * Mutable longitude/latitude pair that defaults to 0, 0 and prints longitude first.
 */
package didi.flp.sdk.model;

public class LonLat {
    public double lon = 0.0;
    public double lat = 0.0;

    public LonLat() {

    }

    public LonLat(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    @Override
    public String toString() {
        return "lon:" + lon + ", lat:" + lat;
    }
}
