/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09. Every method takes latitude before
 * longitude and returns a new {lat, lon} array. BD-09 conversions use a closed-form polar
 * adjustment, WGS-84 to GCJ-02 adds an offset built from transform_lat and transform_lon, and
 * GCJ-02 to WGS-84 approximates the inverse from that same offset. Combined conversions chain
 * through GCJ-02.
 */
package map.navigation;

import java.util.Locale;

/**
 * 描述 GCJ-02与WGS-84的相互转换，以及GCJ-02与BD-09的相互转换，可用来进行不同地图间的转换。
 */
public final class CoordinateConverter {
	 public static double PI = 3.1415926535897932384626;
	    public static double x_PI = 52.35987755982988;
	    public static double semiMajorAxis = 6378245.0;
	    public static double ee = 0.00669342162296594323;

	    public static double[] bd09ToGcj02(double lat, double lon) {
	        // Removes the fixed BD-09 shift, then corrects radius and angle in polar form;
	        // gcj02ToBd09 applies the same terms with opposite signs.
	        double x = lon - 0.0065;
	        double y = lat - 0.006;
	        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_PI);
	        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_PI);
	        double gg_lon = z * Math.cos(theta);
	        double gg_lat = z * Math.sin(theta);
	        return new double[] { gg_lat, gg_lon };
	    }

	    public static double[] bd09ToWgs84(double lat, double lon) {
	        double[] gcj02 = bd09ToGcj02(lat, lon);
	        double[] wgs84=gcj02ToWgs84(gcj02[0], gcj02[1]);
	        // Only this path rounds its output, to six decimals.
	        wgs84[0]=roundTo(wgs84[0]);
	        wgs84[1]=roundTo(wgs84[1]);
	        return wgs84;
	    }

	    public static double[] gcj02ToBd09(double lat, double lon) {
	        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * x_PI);
	        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * x_PI);
	        double bd_lon = z * Math.cos(theta) + 0.0065;
	        double bd_lat = z * Math.sin(theta) + 0.006;
	        return new double[] { bd_lat, bd_lon };
	    }

	    public static double[] gcj02ToWgs84(double lat, double lon) {
	        double[] shifted = shiftToGcj02(lat, lon);
	        double shiftedLon = shifted[1];
	        double shiftedLat = shifted[0];

	        // Inverse by reflection: if shifting the input moves it by +0.002 in latitude, the
	        // result lies 0.002 below it. Outside the isOutOfChina box the shift is zero, so the
	        // input comes back unchanged.
	        double mgLon = lon * 2 - shiftedLon;
	        double mgLat =lat * 2 - shiftedLat;
	        return new double[] { mgLat,mgLon};
	    }

	   public static double[] wgs84ToGcj02(double lat, double lon) {
	        // Outside the box the input is returned as a new array with no offset.
	        if (isOutOfChina(lat, lon)) {
	            return new double[] { lat, lon };
	        }
	        // Offsets are computed relative to longitude 105 and latitude 35.
	        double dLat = transform_lat(lon - 105.0, lat - 35.0);
	        double dLon = transform_lon(lon - 105.0, lat - 35.0);
	        double radLat = lat / 180.0 * PI;
	        double magic = Math.sin(radLat);
	        magic = 1.0 - ee * magic * magic;
	        double sqrtMagic = Math.sqrt(magic);
	        // Scales the raw offsets to degrees using the ellipsoid's meridian and parallel radii
	        // at this latitude.
	        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * PI);
	        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * PI);
	        double mgLat = lat + dLat;
	        double mgLon = lon + dLon;
	        return new double[] { mgLat, mgLon };
	    }

	    public static double[] wgs84ToBd09(double lat, double lon) {
	        double[] gcj02 = wgs84ToGcj02(lat, lon);
	        return gcj02ToBd09(gcj02[0], gcj02[1]);
	    }

	    /**
	     * 与 wgs84ToGcj02 相同的偏移计算，返回偏移后的坐标
	     */
	    public static double[] shiftToGcj02(double lat, double lon){
	        if (isOutOfChina(lat, lon)) {
	            return new double[] { lat, lon };
	        }
	        double dLat = transform_lat(lon - 105.0, lat - 35.0);
	        double dLon = transform_lon(lon - 105.0, lat - 35.0);
	        double radLat = lat / 180.0 * PI;
	        double magic = Math.sin(radLat);
	        magic = 1.0 - ee * magic * magic;
	        double sqrtMagic = Math.sqrt(magic);
	        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * PI);
	        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * PI);
	        return new double[]{lat + dLat,lon + dLon};
	    }

	    /**
	     * The first argument is the longitude offset and the second the latitude offset, as the
	     * callers pass them; the result still needs the scaling done in wgs84ToGcj02.
	     */
	    public static double transform_lat(double lon, double lat) {
	        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2
	                * Math.sqrt(Math.abs(lon));
	        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
	        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
	        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
	        return ret;
	    }

	    public static double transform_lon(double lon, double lat) {
	        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1
	                * Math.sqrt(Math.abs(lon));
	        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
	        ret += (20.0 * Math.sin(lon * PI) + 40.0 * Math.sin(lon / 3.0 * PI)) * 2.0 / 3.0;
	        ret += (150.0 * Math.sin(lon / 12.0 * PI) + 300.0 * Math.sin(lon / 30.0 * PI)) * 2.0 / 3.0;
	        return ret;
	    }

	    public static double roundTo(double oldNum) {
	        // Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the text
	        // under any device locale; 116.3974123 becomes 116.397412.
	        return Double.valueOf(String.format(Locale.US, "%.6f", Double.valueOf(oldNum)));
	    }

	    public static boolean isOutOfChina(double lat, double lon) {
	        // A rectangular box, not a border test: lat 40, lon 10 fails the longitude bound and
	        // counts as outside.
	        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	    }
}
