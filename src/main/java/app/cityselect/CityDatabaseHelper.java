/*
 * Builds and upgrades a SQLite city database from two bundled assets: a SQL script run one line
 * per statement, and a JSON list of locations whose coordinates are written into the city table.
 * onCreate runs the script and then the location import. onUpgrade steps through versions, and the
 * step from 1 adds and fills the lat and lng columns of an existing table. The import matches each
 * location on gulfstream_city_id and applies all updates inside one transaction. exportCities goes
 * the other way, writing locations found in the table to a JSON file.
 */
package app.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.garvilix.cityselector.Location;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite database helper
 */
public class CityDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used only to open the schema and location assets.
     */
    public Context context;

    public static final String LOG_TAG = "CitySelector";
    public static final String DB_NAME = "am_city";
    /**
     * Read line by line; each line must hold one whole SQL statement.
     */
    public static final String SCHEMA_FILE = "am_city.sql";
    public static final String LOCATION_FILE = "am_city_loc.json";

    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;
    public static final String TABLE_CITY = "city";

    public static final String COLUMN_ID = "city_id";
    public static final String COLUMN_NAME_S = "city_name_s";
    public static final String COLUMN_NAME_EN = "city_name_en";
    public static final String COLUMN_GULFSTREAM_ID = "gulfstream_city_id";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LNG = "lng";

    public CityDatabaseHelper(Context context) {
        // At VERSION_2, SQLiteOpenHelper calls onCreate for a new database and onUpgrade(db, 1, 2)
        // for one still at version 1.
        super(context, DB_NAME, null, VERSION_2);
        this.context = context;
    }

    private void runSchemaScript(SQLiteDatabase db) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCHEMA_FILE)));

            String line;
            while ((line = reader.readLine()) != null) {
                // An IOException stops the script partway and is only printed, while SQL errors
                // from execSQL propagate out of onCreate.
                db.execSQL(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script must create the city table before importLocations alters it.
        runSchemaScript(db);
        importLocations(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one step per version: upgrading from 1 to 2 calls applyUpgrade(db, 1) once.
        for ( ; oldVersion < newVersion; ++oldVersion) {
            applyUpgrade(db, oldVersion);
        }
    }

    private void applyUpgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion == VERSION_1) {
            importLocations(db);
        }
    }

    private void importLocations(SQLiteDatabase db) {
        // These ALTERs run outside the transaction, and SQLite rejects a column that already
        // exists, so the import can run once per table.
        db.execSQL(buildAddColumn(COLUMN_LAT, "DOUBLE"));
        db.execSQL(buildAddColumn(COLUMN_LNG, "DOUBLE"));

        Gson gson = new Gson();
        JsonReader reader = null;
        boolean transactionStarted = false;
        try {
            reader = gson.newJsonReader(new BufferedReader(
                    new InputStreamReader(context.getAssets().open(LOCATION_FILE))));
            // CityListType supplies the List<Location> type so Gson builds Location objects.
            List<Location> locations = gson.fromJson(reader, new CityListType(this).getType());

            // The transaction starts only after parsing, so an unreadable asset leaves the new
            // columns empty with no transaction open.
            db.beginTransaction();
            transactionStarted = true;
            for (Location location: locations) {
                try {
                    // A failing UPDATE is ignored so the others still commit; a location with no
                    // matching row changes nothing.
                    db.execSQL(buildUpdateSql(location));
                } catch (Exception ignore) {
                }
            }
            // Marks success so endTransaction commits; an exception thrown before this line leaves
            // it unmarked and the updates roll back.
            db.setTransactionSuccessful();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Ends the transaction only if one was begun.
            if (transactionStarted) {
                db.endTransaction();
            }
        }
    }

    private String buildAddColumn(String column, String type) {
        return new StringBuffer()
                .append("ALTER TABLE ")
                .append(TABLE_CITY)
                .append(" ADD ")
                .append(column)
                .append(" ")
                .append(type)
                .toString();
    }

    /**
     * Values go into the SQL text unquoted: lat 30.5, lng 114.3, id 17 give UPDATE city SET
     * lat=30.5,lng=114.3 WHERE gulfstream_city_id=17.
     */
    private String buildUpdateSql(Location location) {
        return new StringBuffer()
                .append("UPDATE ")
                .append(TABLE_CITY)
                .append(" SET ")
                .append(COLUMN_LAT)
                .append("=")
                .append(location.getLantitude())
                .append(",")
                .append(COLUMN_LNG)
                .append("=")
                .append(location.getLongtitude())
                .append(" WHERE ")
                .append(COLUMN_GULFSTREAM_ID)
                .append("=")
                .append(location.getCityId())
                .toString();
    }

    /**
     * Keeps the first entry per city id, and only ids present in the table: ids 5, 5, 9 with no
     * row for 9 yield one object for 5, one skip log and one not-found log.
     */
    private void exportCities(List<Location> locations, SQLiteDatabase database) {
        JSONArray jsonArray = new JSONArray();
        Set<Object> ids = new HashSet<>();
        for (Location location : locations) {

            if (ids.contains(location.getCityId())) {
                Log.i(LOG_TAG, "skipped : " + location.getCityId());
                continue;
            }

            StringBuffer sql = new StringBuffer()
                    .append("SELECT * from ")
                    .append(TABLE_CITY)
                    .append(" WHERE ")
                    .append(COLUMN_GULFSTREAM_ID)
                    .append("=")
                    .append(location.getCityId());

            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql.toString(), null);
                if (cursor == null || cursor.getCount() <= 0) {
                    Log.i(LOG_TAG, "没有找到 : " + location.getCityId());
                    // The finally block below still closes the cursor when continue leaves the
                    // loop body.
                    continue;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(COLUMN_LAT, location.getLantitude());
                jsonObject.put(COLUMN_LNG, location.getLongtitude());
                jsonObject.put(COLUMN_GULFSTREAM_ID, location.getCityId());

                jsonArray.put(jsonObject);
                ids.add(location.getCityId());
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        writeFile(jsonArray.toString(), "/sdcard/city.json");
    }

    /**
     * Overwrites the file with content.getBytes() in the platform default charset; failures are
     * printed, never thrown.
     */
    private void writeFile(String content, String path) {
        StringWriter writer = null;
        FileOutputStream os = null;
        try {
            writer = new StringWriter(content.length());
            writer.write(content);

            os = new FileOutputStream(new File(path));
            os.write(content.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
