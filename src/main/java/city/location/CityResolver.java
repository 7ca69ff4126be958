/*
 * resolveCity ignores its arguments and always returns cityId 1 with a fixed name; reportLocation
 * has an empty body.
 */
package city.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.garvilix.location.CityLocation;

public class CityResolver {

    public static CityLocation resolveCity(double lat, double lng) {
        CityLocation cityLocation = new CityLocation();
        cityLocation.cityId = 1;
        cityLocation.name = "未定位";
        return cityLocation;
    }

    public static void reportLocation(DIDILocation location, String locationSource) {
    }
}
