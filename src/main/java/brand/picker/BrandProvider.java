/*
 * Maps brand, serial and car model objects to rows of three tables reached through a
 * ContentResolver. Reads and single inserts use the content URIs; bulk inserts use applyBatch. Its
 * column names and CREATE statements are shared with BrandDbHelper, which builds the tables. The
 * query methods rebuild model objects column by column and close their cursor in a finally block.
 * Every insert and query catches all exceptions, prints them and reports failure as false or null
 * instead of throwing, and no method here updates or deletes rows.
 */
package brand.picker;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;
import com.didichuxing.didiam.bizcarcenter.brand.PpcInnerCarModel;

import java.util.ArrayList;
import java.util.List;

public class BrandProvider {
    /**
     * Used only to reach the ContentResolver. In the shared instance it is the context passed to
     * the first getInstance call.
     */
    public Context context;

    public BrandProvider(Context context) {
        this.context = context;
    }

    public static BrandProvider instance;

    /**
     * Lazily creates one shared instance; once it exists, the context passed on later calls is
     * ignored.
     */
    public static BrandProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BrandProvider(context);
        }
        return instance;
    }

    //brands table
    public static final String ID_COLUMN = "id";
    /**
     * The brand and serial tables each have their own column named pinyin; the two constants
     * differ only in the table they belong to.
     */
    public static final String BRAND_PINYIN_COLUMN = "pinyin";
    public static final String BRAND_NAME_COLUMN = "brand_name";
    public static final String LOGO_URL_COLUMN = "logo_img_url";
    public static final String PY_COLUMN = "py";
    public static final String HOT_COLUMN = "hot";

    //serials table
    public static final String SERIAL_ID_COLUMN = "serialId";
    public static final String SERIAL_NAME_COLUMN = "serial_name";
    public static final String SERIAL_PINYIN_COLUMN = "pinyin";
    /**
     * Links a serial row to its brand; queryBrandSerial filters on it.
     */
    public static final String BRAND_ID_COLUMN = "brandId";
    /**
     * Every serial and car model row gets this value from the top-level version of the response it
     * came from.
     */
    public static final String VERSION_COLUMN = "version";

    //car models
    public static final String YEAR_COLUMN = "year";
    public static final String MARKET_TIME_COLUMN = "market_time";
    public static final String STYLE_ID_COLUMN = "style_id";
    public static final String STYLE_NAME_COLUMN = "style_name";
    public static final String OUTPUT_VOLUME_COLUMN = "output_volume";

    //sql to create brands table
    public static final String CREATE_BRAND_TABLE_SQL = "CREATE TABLE IF NOT EXISTS brand(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            ID_COLUMN + " LONG," +
            BRAND_PINYIN_COLUMN + " TEXT," +
            BRAND_NAME_COLUMN + " TEXT," +
            LOGO_URL_COLUMN + " TEXT," +
            PY_COLUMN + " TEXT," +
            HOT_COLUMN + " INTEGER);";

    //sql to create serials table
    public static final String CREATE_SERIAL_TABLE_SQL = "CREATE TABLE IF NOT EXISTS serialid(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            SERIAL_ID_COLUMN + " LONG," +
            SERIAL_NAME_COLUMN + " TEXT," +
            SERIAL_PINYIN_COLUMN + " TEXT," +
            BRAND_ID_COLUMN + " LONG," +
            VERSION_COLUMN + " INTEGER);";

    //sql to create car_models table
    public static final String CREATE_CARMODEL_TABLE_SQL = "CREATE TABLE IF NOT EXISTS carmodel(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            SERIAL_ID_COLUMN + " LONG," +
            VERSION_COLUMN + " INTEGER," +
            YEAR_COLUMN + " INTEGER," +
            MARKET_TIME_COLUMN + " LONG," +
            STYLE_ID_COLUMN + " LONG," +
            STYLE_NAME_COLUMN + " TEXT," +
            OUTPUT_VOLUME_COLUMN + " Single);";

    //add market_time column
    public static final String ALTER_CARMODEL_TABLE_SQL = "ALTER TABLE carmodel ADD  " +
            MARKET_TIME_COLUMN + " LONG;";

    /**
     * The three table URIs share one authority, which the batch inserts below also pass to
     * applyBatch.
     */
    public static Uri BRAND_URI = Uri.parse("content://com.didichuxing.passenger.didiam/brand");
    public static Uri SERIAL_URI = Uri.parse("content://com.didichuxing.passenger.didiam/serialid");
    public static Uri CARMODEL_URI = Uri.parse("content://com.didichuxing.passenger.didiam/carmodel");


    /**
     * Returns every stored serial of one brand as a BrandSerial, with version and brandId taken
     * from the first matching row only. With no matching rows it returns an object holding an
     * empty list, not null. Null comes only from a null cursor or an exception.
     */
    public BrandSerial queryBrandSerial(String brandId) {
        Cursor cursor = null;
        try {
            BrandSerial serials = new BrandSerial();
            serials.list = new ArrayList<>();
            // Marks the first row, so the header fields are read exactly once.
            boolean r = true;
            // brandId is bound as an argument rather than concatenated into the selection. A null
            // brandId becomes the text "null" through String.valueOf.
            String[] selectionArgs = new String[]{String.valueOf(brandId)};
            cursor = context.getContentResolver().query(SERIAL_URI, null, "brandId = ?", selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BrandSerial.SerialItem item = new BrandSerial.SerialItem();
                    item.serialId = cursor.getString(cursor.getColumnIndex(SERIAL_ID_COLUMN));
                    item.serialName = cursor.getString(cursor.getColumnIndex(SERIAL_NAME_COLUMN));
                    item.pinyin = cursor.getString(cursor.getColumnIndex(SERIAL_PINYIN_COLUMN));
                    serials.list.add(item);
                    if (r) {
                        serials.version = cursor.getInt(cursor.getColumnIndex(VERSION_COLUMN));
                        serials.brandId = cursor.getString(cursor.getColumnIndex(BRAND_ID_COLUMN));
                        r = false;
                    }
                }
                return serials;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are printed and swallowed so they cannot replace the value being
            // returned.
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Inserts one brand row. Errors are printed and ignored, so the caller gets no signal of
     * failure.
     */
    public void insertBrand(Brand brand) {
        if (brand == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put(ID_COLUMN, brand.brandId);
            values.put(BRAND_PINYIN_COLUMN, brand.brandPinyin);
            values.put(BRAND_NAME_COLUMN, brand.brandName);
            values.put(LOGO_URL_COLUMN, brand.brandLogo);
            values.put(PY_COLUMN, brand.group);
            values.put(HOT_COLUMN, brand.getIsHot());
            context.getContentResolver().insert(BRAND_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one insert operation per brand with a non-null id and submits them in one batch.
     * Returns true once applyBatch completes, even when every brand was skipped, and false for
     * null or empty input or any exception.
     */
    public boolean insertBrands(List<Brand> brands) {
        if (brands == null || brands.size() == 0) return false;
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (Brand brand : brands) {
                ContentValues values = new ContentValues();
                if (brand.brandId == null) continue;
                values.put(ID_COLUMN, brand.brandId);
                values.put(BRAND_PINYIN_COLUMN, brand.brandPinyin);
                values.put(BRAND_NAME_COLUMN, brand.brandName);
                values.put(LOGO_URL_COLUMN, brand.brandLogo);
                values.put(PY_COLUMN, brand.group);
                values.put(HOT_COLUMN, brand.getIsHot());
                ContentProviderOperation operation = ContentProviderOperation
                        .newInsert(BRAND_URI)
                        .withValues(values)
                        .build();
                operations.add(operation);
            }
            context.getContentResolver().applyBatch("com.didichuxing.passenger.didiam", operations);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores every serial of one brand, stamping each row with the parent's brandId and version;
     * items without a serialId are skipped. Returns false at once when the serial, its list or its
     * brandId is null.
     */
    public boolean insertSerials(BrandSerial serial) {
        if (serial == null || serial.list == null || serial.brandId == null) {
            return false;
        }
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (BrandSerial.SerialItem item : serial.list) {
                ContentValues values = new ContentValues();
                if (item.serialId == null) continue;
                values.put(SERIAL_ID_COLUMN, item.serialId);
                values.put(SERIAL_NAME_COLUMN, item.serialName);
                values.put(SERIAL_PINYIN_COLUMN, item.pinyin);
                values.put(BRAND_ID_COLUMN, serial.brandId);
                values.put(VERSION_COLUMN, serial.version);
                ContentProviderOperation operation = ContentProviderOperation
                        .newInsert(SERIAL_URI)
                        .withValues(values)
                        .build();
                operations.add(operation);
            }
            context.getContentResolver().applyBatch("com.didichuxing.passenger.didiam", operations);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flattens year groups into one row per style. For example, two year groups, the first with
     * two styles and the second with one, give three rows, each carrying serialId, the top-level
     * version and its own group's year. Styles with an empty styleId are dropped.
     */
    public boolean insertCarModels(String serialId, @NonNull PpcInnerCarModel carModel) {
        if (carModel == null || carModel.list == null || (TextUtils.isEmpty(serialId))) {
            return false;
        }
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            ArrayList<PpcInnerCarModel.YearModels> yearModels = carModel.list;
            for (PpcInnerCarModel.YearModels years : yearModels) {
                ArrayList<PpcInnerCarModel.StyleModel> styleModels = years.list;
                for (PpcInnerCarModel.StyleModel model : styleModels) {
                    if (TextUtils.isEmpty(model.styleId)) continue;
                    ContentValues values = new ContentValues();
                    values.put(SERIAL_ID_COLUMN, serialId);
                    values.put(VERSION_COLUMN, carModel.version);
                    values.put(YEAR_COLUMN, years.year);
                    values.put(MARKET_TIME_COLUMN, model.market_time);
                    values.put(STYLE_ID_COLUMN, model.styleId);
                    values.put(STYLE_NAME_COLUMN, model.modelName);
                    values.put(OUTPUT_VOLUME_COLUMN, model.volume);
                    ContentProviderOperation operation = ContentProviderOperation
                            .newInsert(CARMODEL_URI)
                            .withValues(values)
                            .build();
                    operations.add(operation);
                }
            }
            // An exception while building the operations happens before applyBatch, so none of
            // them is submitted and the method returns false.
            context.getContentResolver().applyBatch("com.didichuxing.passenger.didiam", operations);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the stored car models of one serial. It returns null when no rows match, the cursor
     * is null or an exception occurs; unlike queryBrandSerial, it never returns an empty list.
     */
    public List<CarModel> queryCarModels(String serialId) {
        Cursor cursor = null;
        try {
            ArrayList<CarModel> amodels = new ArrayList<>();
            String[] selectionArgs = new String[]{String.valueOf(serialId)};
            cursor = context.getContentResolver().query(CARMODEL_URI, null, "serialId = ?", selectionArgs, null);
            // This count check is what turns zero matching rows into a null result.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CarModel model = new CarModel();
                    model.year = cursor.getInt(cursor.getColumnIndex(YEAR_COLUMN));
                    model.market_time = cursor.getLong(cursor.getColumnIndex(MARKET_TIME_COLUMN));
                    model.serialId = cursor.getString(cursor.getColumnIndex(SERIAL_ID_COLUMN));
                    model.version = cursor.getInt(cursor.getColumnIndex(VERSION_COLUMN));
                    model.modelName = cursor.getString(cursor.getColumnIndex(STYLE_NAME_COLUMN));
                    model.styleId = cursor.getString(cursor.getColumnIndex(STYLE_ID_COLUMN));
                    model.volume = cursor.getFloat(cursor.getColumnIndex(OUTPUT_VOLUME_COLUMN));
                    amodels.add(model);
                }
                return amodels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns the brands whose hot column is 1 when hot is true, or 0 when it is false; a row with
     * any other stored value matches neither query. Returns an empty list when nothing matches,
     * and null only on an exception.
     */
    public ArrayList<Brand> queryBrands(boolean hot) {
        Cursor cursor = null;
        try {
            ArrayList<Brand> brandList = new ArrayList<>();
            if (hot) {
                cursor = context.getContentResolver().query(BRAND_URI, null, "hot = 1", null, null);
            } else {
                cursor = context.getContentResolver().query(BRAND_URI, null, "hot = 0", null, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Brand b = new Brand();
                    b.brandId = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
                    b.brandPinyin = cursor.getString(cursor.getColumnIndex(BRAND_PINYIN_COLUMN));
                    b.brandName = cursor.getString(cursor.getColumnIndex(BRAND_NAME_COLUMN));
                    b.brandLogo = cursor.getString(cursor.getColumnIndex(LOGO_URL_COLUMN));
                    b.group = cursor.getString(cursor.getColumnIndex(PY_COLUMN));
                    int i = cursor.getInt(cursor.getColumnIndex(HOT_COLUMN));
                    // Only a stored value of 1 maps back to hot.
                    b.setIsHot(i == 1);
                    brandList.add(b);
                }
                // Closed and cleared here so the finally block skips a second close.
                cursor.close();
                cursor = null;
            }
            return brandList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
