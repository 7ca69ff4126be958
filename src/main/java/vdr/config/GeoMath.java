package vdr.config;

/**
 * Geometry on the earth's surface for the location filters: angles in degrees (0 north, clockwise),
 * positions as longitude and latitude in degrees, distances in metres.
 */
public final class GeoMath {

    /** Mean earth radius in metres. */
    public static final double EARTH_RADIUS = 6371008.8;

    private GeoMath() {
    }

    /** The sum of two angles, in [0, 360). */
    public static double addAngle(double angle, double delta) {
        double sum = (angle + delta) % 360.0;
        return sum < 0 ? sum + 360.0 : sum;
    }

    /** The smaller angle between two directions, in [0, 180]. */
    public static double angleDiff(double a, double b) {
        double diff = Math.abs(a - b) % 360.0;
        return diff > 180.0 ? 360.0 - diff : diff;
    }

    /** The initial bearing from the first position to the second, in [0, 360). */
    public static double bearing(double lon1, double lat1, double lon2, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        return addAngle(Math.toDegrees(Math.atan2(y, x)), 0);
    }

    /** The great-circle distance between two positions (haversine). */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
