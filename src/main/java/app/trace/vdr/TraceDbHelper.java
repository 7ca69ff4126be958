/*
 * Opens the trace database file and owns the schema of its one table. Any version change in either
 * direction, and recreateTable as well, drops the table and rebuilds it from CREATE_TABLE_SQL, so
 * every stored row is lost.
 */
package app.trace.vdr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//数据库操作类
public class TraceDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "vdr_trace_data.db";
    public static final int DB_VERSION = 2;

    public static final String TABLE_NAME = "vdrtrace";
    /**
     * TraceDatabase reads and deletes rows by ts, not by _id.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TS = "ts";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DATA = "byte_data";

    // 建表SQL统一管理
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME +
            "(" + COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_TS + " long, " +
            COLUMN_TYPE + " text not null, " +
            COLUMN_DATA + " BLOB " +
            ") ;";

    public TraceDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // 重建表（供BatchInsertTask/SingleInsertTask使用）
    public void recreateTable(SQLiteDatabase db) {
        // The insert tasks call this once the row count reaches 60000, before they open their
        // transaction.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db); // 复用onCreate建表逻辑
    }
}
