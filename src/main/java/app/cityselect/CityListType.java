/*
 * Carries the generic type List<Location> for Gson to parse the location asset; the helper is only
 * stored.
 */
package app.cityselect;

import com.google.gson.reflect.TypeToken;
import com.garvilix.cityselector.Location;

import java.util.List;

public class CityListType extends TypeToken<List<Location>> {
    public final CityDatabaseHelper database;

    public CityListType(CityDatabaseHelper database) {
        this.database = database;
    }
}
