/*
 * Holds the app id passed to the location SDK, the name of the preferences store, and the keys
 * under which coordinates and city data are written and read.
 */
package city.location;

public class CityLocationKeys {

    public static final String appId = "didi.garvilix";

    public static final String latKey = "lat";
    public static final String lngKey = "lng";

    public static final String cityIdKey = "cityIdLoc";
    public static final String cityNameKey = "cityNameLoc";
    public static final String cityBizOpenKey = "cityBizOpen";
    public static final String prefsName = "cfloc.xml";

    public static final String lastLbsCityIdKey = "lastLBSCityId";
}
