/*
 * Exposes three SQLite tables, brand, serialid and carmodel, from the database opened by
 * BrandDatabaseHelper through the content-provider API. The static UriMatcher maps each path under
 * AUTHORITY to a table code, and query, insert, update and delete each switch on that code to pick
 * the table name; unknown paths give null or 0. Every operation, and applyBatch as a whole, runs
 * while holding the dbHelper monitor, so calls from different threads run one at a time. Writes
 * notify the content resolver of the URI they touched, and query registers that URI on its cursor,
 * so observers can re-query after changes.
 */
package com.garmetro.garvilix.priteren;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.sdk.util.TextUtil;
import com.garmetro.garvilix.priteren.brand.BrandDatabaseHelper;

import java.util.ArrayList;

public class DataProvider extends ContentProvider {

    private static final String TAG = "DataProvider";
    /**
     * Paths are matched only under this authority; the path brand under it gives BRAND_CODE, and
     * any other authority gives no match.
     */
    public static final String AUTHORITY = "com.didichuxing.passenger.didiam";
    private static final UriMatcher URI_MATCHER;
    /**
     * Created in onCreate, which the framework calls before the other provider methods; it also
     * serves as the lock object for every operation.
     */
    private BrandDatabaseHelper dbHelper;

    private static final int BRAND_CODE = 2;
    private static final int SERIAL_ID_CODE = 3;
    private static final int CAR_MODEL_CODE = 4;

    static {
        // NO_MATCH makes unknown paths return -1, which falls to the default branch of each
        // switch; a path with an appended id, such as brand/7, is not registered and also misses.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "brand", BRAND_CODE);
        URI_MATCHER.addURI(AUTHORITY, "serialid", SERIAL_ID_CODE);
        URI_MATCHER.addURI(AUTHORITY, "carmodel", CAR_MODEL_CODE);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new BrandDatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every call locks the same helper, so reads and writes on one provider instance never
        // overlap.
        synchronized (dbHelper) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            switch (URI_MATCHER.match(uri)) {
                case BRAND_CODE:
                    qb.setTables("brand");
                    break;
                case SERIAL_ID_CODE:
                    qb.setTables("serialid");
                    break;
                case CAR_MODEL_CODE:
                    qb.setTables("carmodel");
                    break;
                default:
                    return null;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // 数据表有更新,刷新
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
    }

    /**
     * No MIME types are declared, so every URI reports null.
     */
    @Override
    public String getType(Uri uri) {
        synchronized (dbHelper) {
            return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Starts at -1, the value SQLiteDatabase.insert also returns on failure, so a failed
            // insert ends in the null return below.
            long result = -1;
            String table;
            switch (URI_MATCHER.match(uri)) {
                case BRAND_CODE:
                    table = "brand";
                    break;
                case SERIAL_ID_CODE:
                    table = "serialid";
                    break;
                case CAR_MODEL_CODE:
                    table = "carmodel";
                    break;
                default:
                    return null;
            }
            // Each matched branch assigns a non-empty name, so this check never skips an insert
            // for any of the three tables.
            if (!TextUtil.isEmpty(table)) {
                result = db.insert(table, null, values);
            }
            // On success the new row id is appended to the URI, so id 7 on the brand URI gives
            // brand/7, and observers of that row URI are notified.
            if (result > 0) {
                Uri rowUri = ContentUris.withAppendedId(uri, result);
                getContext().getContentResolver().notifyChange(rowUri, null);
                return rowUri;
            }
            return null;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result;
            switch (URI_MATCHER.match(uri)) {
                case BRAND_CODE:
                    result = db.delete("brand", selection, selectionArgs);
                    break;
                case SERIAL_ID_CODE:
                    result = db.delete("serialid", selection, selectionArgs);
                    break;
                case CAR_MODEL_CODE:
                    result = db.delete("carmodel", selection, selectionArgs);
                    break;
                default:
                    return 0;
            }
            // Notifies even when no rows matched, so observers may re-query after a delete that
            // changed nothing.
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }

    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result;
            switch (URI_MATCHER.match(uri)) {
                case BRAND_CODE:
                    result = db.update("brand", values, selection, selectionArgs);
                    break;
                case SERIAL_ID_CODE:
                    result = db.update("serialid", values, selection, selectionArgs);
                    break;
                case CAR_MODEL_CODE:
                    result = db.update("carmodel", values, selection, selectionArgs);
                    break;
                default:
                    return 0;
            }
            // As with delete, the change is announced regardless of how many rows were updated.
            getContext().getContentResolver().notifyChange(uri, null);// 数据库有变化,通知变化
            return result;
        }

    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Runs the whole batch in one transaction. super.applyBatch dispatches each operation to
        // insert, update or delete, under the dbHelper lock that the batch holds throughout. If any
        // operation throws, setTransactionSuccessful is skipped and endTransaction rolls everything
        // back.
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The synchronized blocks inside insert, update and delete re-enter the monitor
                // this thread already holds, so they do not deadlock.
                ContentProviderResult[] results = super.applyBatch(operations);
                db.setTransactionSuccessful();// 事务成功
                return results;
            } finally {
                db.endTransaction();// 事务结束
                // Notification runs in finally, so it happens after a rollback too; only
                // consecutive repeats of a URI are skipped, so brand, brand, carmodel, brand sends
                // three notifications.
                Uri lastNotifyUri = null;
                for (ContentProviderOperation operation : operations) {
                    if (operation.getUri().equals(lastNotifyUri)) {
                        continue;
                    }
                    lastNotifyUri = operation.getUri();
                    getContext().getContentResolver().notifyChange(operation.getUri(), null);
                }
            }
        }
    }
}
