/*
 * Exposes three SQLite tables, brand, serialid and carmodel, from the BrandDbHelper database
 * through a ContentProvider at a fixed authority. Each data method maps the URI path to its table
 * with URI_MATCHER, runs the matching SQLiteDatabase call and notifies observers of the change.
 * Every data method locks on the same helper, so calls from different threads do not interleave.
 * applyBatch wraps the base batch, which calls back into these methods, in one transaction and
 * afterwards sends one change notification per run of same-URI operations.
 */
package com.didichuxing.didiam.bizcarcenter;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util5.StringUtils;
import brand.picker.BrandDbHelper;

import java.util.ArrayList;

public class DataProvider extends ContentProvider {
    public static final String TAG = "DataProvider";
    public static final String AUTHORITY = "com.didichuxing.passenger.didiam";
    public static final int BRAND_MATCH = 2;
    public static final int SERIAL_ID_MATCH = 3;
    public static final int CAR_MODEL_MATCH = 4;
    /**
     * Only the three bare paths match. A URI with an appended id, such as the ones insert returns,
     * gives NO_MATCH and is rejected by every data method.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "brand", BRAND_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "serialid", SERIAL_ID_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "carmodel", CAR_MODEL_MATCH);
    }

    /**
     * Created in onCreate and used as the lock object by the data methods, which therefore depend
     * on onCreate having run.
     */
    public BrandDbHelper dbHelper;

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result;
            switch (URI_MATCHER.match(uri)) {
                case BRAND_MATCH:
                    result = db.delete("brand", selection, selectionArgs);
                    break;
                case SERIAL_ID_MATCH:
                    result = db.delete("serialid", selection, selectionArgs);
                    break;
                case CAR_MODEL_MATCH:
                    result = db.delete("carmodel", selection, selectionArgs);
                    break;
                // Unknown URIs return 0 before any change notification is sent.
                default:
                    return 0;
            }
            // Notifies even when no row was deleted, so observers may reload for a zero result.
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        synchronized (dbHelper) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            switch (URI_MATCHER.match(uri)) {
                case BRAND_MATCH:
                    builder.setTables("brand");
                    break;
                case SERIAL_ID_MATCH:
                    builder.setTables("serialid");
                    break;
                case CAR_MODEL_MATCH:
                    builder.setTables("carmodel");
                    break;
                default:
                    // Unmatched URIs yield null rather than an empty cursor, so callers must check
                    // for it.
                    return null;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No grouping or having clause is applied; projection, selection and sortOrder are
            // passed through as given.
            Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // Registers the cursor for changes on the query URI, so the notifyChange calls in the
            // write methods make it report a change.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
    }

    /**
     * Returns null for every URI, so no MIME type is reported.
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
            String table = "";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (URI_MATCHER.match(uri)) {
                case BRAND_MATCH:
                    table = "brand";
                    break;
                case SERIAL_ID_MATCH:
                    table = "serialid";
                    break;
                case CAR_MODEL_MATCH:
                    table = "carmodel";
                    break;
                default:
                    return null;
            }
            // SQLiteDatabase.insert also returns -1 on failure, so the rowId > 0 test covers both
            // the failure and the initial value, returning null without notifying.
            long rowId = -1;
            if (!StringUtils.isEmpty(table)) {
                rowId = db.insert(table, null, values);
            }
            if (rowId > 0) {
                // On success the returned and notified URI is the table URI with the new row id
                // appended, for example brand/42.
                Uri resultUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(resultUri, null);
                return resultUri;
            }
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; dbHelper must exist before any data method
        // runs, since each one synchronizes on it.
        dbHelper = new BrandDbHelper(getContext());
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result = 0;
            switch (URI_MATCHER.match(uri)) {
                case BRAND_MATCH:
                    result = db.update("brand", values, selection, selectionArgs);
                    break;
                case SERIAL_ID_MATCH:
                    result = db.update("serialid", values, selection, selectionArgs);
                    break;
                case CAR_MODEL_MATCH:
                    result = db.update("carmodel", values, selection, selectionArgs);
                    break;
                default:
                    return 0;
            }
            // Like delete, it notifies even when result is 0.
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Java monitors are reentrant, so the insert, update and delete calls that
        // super.applyBatch makes on this provider reacquire the lock on the same thread without
        // blocking.
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // If any operation throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the whole batch back.
                ContentProviderResult[] results = super.applyBatch(operations);
                db.setTransactionSuccessful();
                return results;
            } finally {
                db.endTransaction();
                // This runs in finally, so notifications go out even after a rollback, on top of
                // those the individual methods already sent. Only consecutive repeats are dropped:
                // brand, brand, serialid, brand notifies brand, serialid, brand.
                Uri lastUri = null;
                for (ContentProviderOperation operation : operations) {
                    if (operation.getUri().equals(lastUri)) {
                        // Skip consecutive operations on the same Uri
                        continue;
                    }
                    lastUri = operation.getUri();
                    getContext().getContentResolver().notifyChange(operation.getUri(), null);
                }
            }
        }
    }
}
