package app.trace.vdr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.squareup.wire.Wire;

import java.util.ArrayList;

/**
 * Stores trace samples as typed blobs in one SQLite table through a process-wide instance. Single
 * writes get a type label and are posted as SingleInsertTask, and batches as BatchInsertTask, to
 * the handler set by setHandler; until one is set, writes are silently dropped.
 * loadAndDeleteTraces drains the newest rows, and encodeTraces decodes each blob by type into one
 * TraceInfo protobuf message. Insert tasks and the synchronized methods all lock this instance, so
 * reads, counts and deletes never overlap a write.
 */
public class TraceDatabase {
    public static final String TYPE_GPS = "GPS";
    public static final String TYPE_SENSOR = "SENSOR";
    public static final String TYPE_TUNNEL = "TUNNEL_FLAG";
    public static final String TYPE_SLOPE = "SLOPE_STATUS";

    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully built
     * object.
     */
    public volatile static TraceDatabase instance;

    // 数据库核心组件
    public TraceDbHelper dbHelper;
    public SQLiteDatabase database;
    public Context context;
    public Handler handler; // 异步线程Handler

    // 数据库操作回调
    public DbCallback callback = new TraceDbCallback(this);

    // 数据实体
    public final class TraceRecord {
        /**
         * For single writes this is the time the insert task ran; batch records keep the value
         * they carry.
         */
        public long timestamp; // 时间戳
        public String type; // 数据类型
        /**
         * Serialized message bytes, which encodeTraces parses with the class matching type.
         */
        public byte[] data; // 序列化数据
    }

    // 回调接口
    public interface DbCallback {
        /**
         * Fired once per row of a batch insert.
         */
        void onRecordInserted();

        /**
         * Fired after each single-row insert.
         */
        void onWriteComplete();

        /**
         * Fired after loadAndDeleteTraces removes rows.
         */
        void onRecordsDeleted();
    }

    public TraceDatabase(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new TraceDbHelper(this.context);
        // For SQLiteOpenHelper this handle is writable unless opening for write fails; every
        // insert, delete and table recreation goes through it.
        database = dbHelper.getReadableDatabase();
    }

    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static TraceDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceDatabase.class) {
                if (instance == null) {
                    instance = new TraceDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * 写入传感器数据
     */
    public void writeSensor(byte[] data) {
        writeRaw(TYPE_SENSOR, data);
    }

    /**
     * 写入隧道标志数据
     */
    public void writeTunnelFlag(byte[] data) {
        writeRaw(TYPE_TUNNEL, data);
    }

    /**
     * 写入坡度状态数据
     */
    public void writeSlopeStatus(byte[] data) {
        writeRaw(TYPE_SLOPE, data);
    }

    /**
     * GPS数据写入
     */
    public void writeGps(byte[] raw) {
        writeRaw(TYPE_GPS, raw);
    }

    /**
     * 异步写入单条数据
     */
    private void writeRaw(String type, byte[] data) {
        if (handler != null) {
            handler.post(new SingleInsertTask(this, type, data));
        }
    }

    /**
     * 批量插入
     */
    public void insertBatch(ArrayList<TraceRecord> records) {
        if (handler != null) {
            handler.post(new BatchInsertTask(this, records));
        }
    }

    /**
     * 如尚未记录时间，则记录当前时间戳
     */
    public void recordStartTimeIfUnset() {
        // A stored value of 0 counts as unset; any other value is left unchanged.
        if (SequenceTracker.getInstance(context).getLastTime() == 0) {
            SequenceTracker.getInstance(context).setLastTime(System.currentTimeMillis());
        }
    }

    /**
     * 读取并删除数据库记录
     */
    public synchronized ArrayList<TraceRecord> loadAndDeleteTraces(int limit) {
        ArrayList<TraceRecord> records = new ArrayList<>();
        // Rows come back newest first: a limit of 100 over 250 rows returns the 100 latest
        // timestamps and leaves 150.
        String sql = "select * from " + TraceDbHelper.TABLE_NAME +
                " order by ts DESC limit " + limit;
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor == null) return records;

        int tsIdx = cursor.getColumnIndex(TraceDbHelper.COLUMN_TS);
        int typeIdx = cursor.getColumnIndex(TraceDbHelper.COLUMN_TYPE);
        int dataIdx = cursor.getColumnIndex(TraceDbHelper.COLUMN_DATA);

        try {
            // If the cursor throws SQLiteCantOpenDatabaseException, the loop stops; rows read so
            // far are still returned and the delete below still runs.
            while (cursor.moveToNext()) {
                TraceRecord record = new TraceRecord();
                record.timestamp = cursor.getLong(tsIdx);
                record.type = cursor.getString(typeIdx);
                record.data = cursor.getBlob(dataIdx);
                records.add(record);
            }
        } catch (SQLiteCantOpenDatabaseException ignored) {
        }

        cursor.close();

        // 删除已读取数据
        String deleteSql = "delete from " + TraceDbHelper.TABLE_NAME +
                " where " + TraceDbHelper.COLUMN_TS +
                " in (select " + TraceDbHelper.COLUMN_TS +
                " from " + TraceDbHelper.TABLE_NAME +
                " order by " + TraceDbHelper.COLUMN_TS + " DESC LIMIT " + limit + ");";
        // The subquery picks the same newest timestamps, so the rows just read are removed. The
        // instance lock keeps inserts from landing between the read and the delete.
        database.execSQL(deleteSql);
        callback.onRecordsDeleted();
        return records;
    }

    /**
     * 数据编码
     */
    public byte[] encodeTraces(ArrayList<TraceRecord> records) {
        TraceInfo.Builder builder = new TraceInfo.Builder();
        Wire wire = new Wire(new Class[0]);

        // 初始化各数据列表
        builder.mGpsTraceList = new ArrayList<>();
        builder.mSensorDataInfoList = new ArrayList<>();
        builder.mTunnelDataInfoList = new ArrayList<>();
        builder.mSlopeDataInfoList = new ArrayList<>();

        for (TraceRecord rec : records) {
            try {
                // Unknown types are skipped, and a blob that fails to parse is dropped without
                // stopping the rest.
                if (rec.type.equals(TYPE_GPS)) {
                    GPSTraceInfo gps = wire.parseFrom(rec.data, GPSTraceInfo.class);
                    builder.mGpsTraceList.add(gps);
                } else if (rec.type.equals(TYPE_SENSOR)) {
                    SensorDataInfo sensor = wire.parseFrom(rec.data, SensorDataInfo.class);
                    builder.mSensorDataInfoList.add(sensor);
                } else if (rec.type.equals(TYPE_TUNNEL)) {
                    TunnelDataInfo tunnel = wire.parseFrom(rec.data, TunnelDataInfo.class);
                    builder.mTunnelDataInfoList.add(tunnel);
                } else if (rec.type.equals(TYPE_SLOPE)) {
                    SlopeDataInfo slope = wire.parseFrom(rec.data, SlopeDataInfo.class);
                    builder.mSlopeDataInfoList.add(slope);
                }
            } catch (Throwable ignored) {
            }
        }

        return builder.build().toByteArray();
    }

    /**
     * 获取数据库记录数，失败时返回-1
     */
    public synchronized long getRowCount() {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(
                    "select count(*) from " + TraceDbHelper.TABLE_NAME);
            // A result of -1 signals failure, and the insert tasks then skip their write.
            return statement != null ? statement.simpleQueryForLong() : -1;
        } catch (Exception e) {
            return -1;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    // Getter/Setter
    public static SQLiteDatabase getDatabase(TraceDatabase db) {
        return db.database;
    }

    public static TraceDbHelper getDbHelper(TraceDatabase db) {
        return db.dbHelper;
    }

    public static DbCallback getCallback(TraceDatabase db) {
        return db.callback;
    }

    public static Context getContext(TraceDatabase db) {
        return db.context;
    }

    public void setHandler(Handler threadHandler) {
        // This handler's thread runs the insert tasks; a later call redirects only tasks posted
        // afterwards.
        this.handler = threadHandler;
    }

    public static DbCallback getListener(TraceDatabase db) {
        return db.listener;
    }

    /**
     * The outside listener that TraceDbCallback forwards each database event to; while it is null,
     * events stop there.
     */
    public DbCallback listener;

    public void setListener(DbCallback listener) {
        this.listener = listener;
    }
}
