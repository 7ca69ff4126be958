/*
 * Loads the city rows from the local SQLite table and caches them in memory, with one lazily
 * created instance reached through getInstance. getCities fills the cache on first use and
 * getCityName searches it linearly. destroy empties the cache, so the next getCities reads the
 * database again.
 */
package app.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.lifecycle.ComponentLifecycle;
import app.lifecycle.LazySingleton;

import com.garvilix.cityselector.City;

import java.util.ArrayList;
import java.util.List;

public class CityRepository implements ComponentLifecycle {

    /**
     * Builds the shared instance on first get.
     */
    public static LazySingleton<CityRepository> factory = new CityRepositoryFactory();

    public CityDatabaseHelper dbHelper;
    /**
     * Cache shared by all callers. An empty list means the rows have not been loaded yet.
     */
    public List<City> cities = new ArrayList<City>();

    public CityRepository(@NonNull Context context) {
        dbHelper = new CityDatabaseHelper(context);
    }

    public static CityRepository getInstance() {
        return factory.get();
    }

    @Override
    public void init() {

    }

    @Override
    public synchronized void destroy() {
        cities.clear();
    }

    /**
     * Get all cities
     */
    public synchronized List<City> getCities() {
        // The cached list itself is returned, so callers share it. If the table has no rows, the
        // cache stays empty and every call queries the database again.
        if (cities.size() > 0) {
            return cities;
        }
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("city", // 表名
                    null, // 字段
                    null, // where条件
                    null, // where值
                    null, // group by
                    null, // having
                    "city_name_en"); // order by
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final City city = new City();
                    city.cityId = cursor.getInt(cursor.getColumnIndex("gulfstream_city_id"));
                    city.name = cursor.getString(cursor.getColumnIndex("city_name_s"));
                    city.cityNamePinyin = cursor.getString(cursor.getColumnIndex("city_name_en"));
                    // The group is the upper-cased first letter of the English name; for example,
                    // "beijing" gives "B". An empty or null name throws here, and the catch below
                    // ends loading with only the cities read so far.
                    city.group =
                            String.valueOf(city.cityNamePinyin.charAt(0)).toUpperCase();
                    city.lantitude = cursor.getDouble(cursor.getColumnIndex("lat"));
                    city.longtitude = cursor.getDouble(cursor.getColumnIndex("lng"));
                    cities.add(city);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the partial or empty list is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cities;
    }

    /**
     * Get city name by city id
     */
    public String getCityName(int cityId) {
        // Goes through getCities, so the first lookup may read the database.
        final List<City> cities = getCities();
        for (City city : cities) {
            if (city.cityId == cityId) {
                return city.name;
            }
        }
        // Unknown ids give an empty string rather than null.
        return "";
    }

}
