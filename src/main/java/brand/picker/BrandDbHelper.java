/*
 * Opens the SQLite database behind the brand, serial and car model cache, and creates all three
 * tables from the DDL strings held in BrandProvider on first open. Upgrades from any version below
 * 2 drop and recreate only the car model table, so stored car models are discarded while brand and
 * serial rows survive.
 */
package brand.picker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BrandDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "didiam.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
     */
    public static final int DB_VERSION = 2;

    public static final String TABLE_BRAND = "brand";
    public static final String TABLE_SERIAL = "serialid";
    public static final String TABLE_CARMODEL = "carmodel";


    public BrandDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(BrandProvider.CREATE_BRAND_TABLE_SQL);
        db.execSQL(BrandProvider.CREATE_SERIAL_TABLE_SQL);
        db.execSQL(BrandProvider.CREATE_CARMODEL_TABLE_SQL);

    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERIAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CARMODEL);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            try {
                // The drop must come first because the CREATE statement uses IF NOT EXISTS and
                // would otherwise keep the old table layout.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CARMODEL);
                db.execSQL(BrandProvider.CREATE_CARMODEL_TABLE_SQL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
