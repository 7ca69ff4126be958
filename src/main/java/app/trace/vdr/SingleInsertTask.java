/*
 * Inserts one typed blob as a row under the TraceDatabase monitor, then reports onWriteComplete,
 * which in TraceDbCallback also starts an upload. Like the batch task, it skips the write when
 * counting fails and recreates the table at 60000 rows.
 */
package app.trace.vdr;

import android.content.ContentValues;

/**
 * 异步单条插入任务
 */
public class SingleInsertTask implements Runnable {
    public final TraceDatabase owner;
    public final String type;
    public final byte[] data;

    public SingleInsertTask(TraceDatabase owner, String type, byte[] data) {
        this.owner = owner;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        synchronized (this.owner) {
            if (this.owner.getRowCount() == -1) return;

            // 记录过多时重建表
            if (this.owner.getRowCount() >= 60000L) {
                TraceDatabase.getDbHelper(this.owner).recreateTable(TraceDatabase.getDatabase(this.owner));
            }

            // The timestamp is taken when the task runs, not when the write was requested, so
            // queue delay shifts it.
            long ts = System.currentTimeMillis();
            ContentValues cv = new ContentValues();
            cv.put(TraceDbHelper.COLUMN_TS, ts);
            cv.put(TraceDbHelper.COLUMN_TYPE, this.type);
            cv.put(TraceDbHelper.COLUMN_DATA, this.data);
            TraceDatabase.getDatabase(this.owner).insert(TraceDbHelper.TABLE_NAME, null, cv);
            TraceDatabase.getCallback(this.owner).onWriteComplete();
        }
    }
}
