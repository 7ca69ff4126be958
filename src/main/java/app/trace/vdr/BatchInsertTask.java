/*
 * Writes a list of trace records into the trace table, normally on the handler thread that
 * TraceDatabase.insertBatch posts to. It holds the TraceDatabase monitor throughout, so it never
 * interleaves with that instance's synchronized reads, counts or other insert tasks.
 */
package app.trace.vdr;

import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;

import java.util.ArrayList;

/**
 * 异步批量插入任务
 */
public class BatchInsertTask implements Runnable {
    public final TraceDatabase owner;
    public final ArrayList records;

    public BatchInsertTask(TraceDatabase owner, ArrayList records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        synchronized (this.owner) {
            // A row count of -1 means counting failed, and the batch is then dropped.
            if (this.owner.getRowCount() == -1) return;

            // 记录过多时重建表
            if (this.owner.getRowCount() >= 60000L) {
                TraceDatabase.getDbHelper(this.owner).recreateTable(TraceDatabase.getDatabase(this.owner));
            }

            TraceDatabase.getDatabase(this.owner).beginTransaction();
            try {
                for (TraceDatabase.TraceRecord rec : (ArrayList<TraceDatabase.TraceRecord>) this.records) {
                    ContentValues cv = new ContentValues();
                    cv.put(TraceDbHelper.COLUMN_TS, rec.timestamp);
                    cv.put(TraceDbHelper.COLUMN_TYPE, rec.type);
                    cv.put(TraceDbHelper.COLUMN_DATA, rec.data);
                    TraceDatabase.getDatabase(this.owner).insert(TraceDbHelper.TABLE_NAME, null, cv);
                    TraceDatabase.getCallback(this.owner).onRecordInserted();
                }
                // Only this line commits; any exception in the loop skips it, so endTransaction
                // rolls back the whole batch.
                TraceDatabase.getDatabase(this.owner).setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                try {
                    TraceDatabase.getDatabase(this.owner).endTransaction();
                } catch (SQLiteFullException e2) {
                }
            }
        }
    }
}
