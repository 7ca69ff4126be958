// Stand-in for the download SDK's generated record table (outside code, not served): the rows GreenDaoRecordStore keeps.
package com.didichuxing.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import upgrade.download.db.DownloadDaoSession;
import upgrade.download.db.DownloadDbInfo;

/**
 * Stand-in for the upgrade SDK's generated greenDAO class (outside code): the table of
 * DownloadDbInfo rows (one per download thread segment), its columns as greenDAO's Properties,
 * and the reads and binds greenDAO's AbstractDao calls. Written from the entity and its callers
 * (DownloadDaoMaster, DownloadDaoSession, GreenDaoRecordStore).
 */
public class DownloadDbInfoDao extends AbstractDao<DownloadDbInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_DB_INFO";

    /** The columns, in the order of the table. */
    public static class Properties {
        public static final Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public static final Property ThreadId = new Property(1, int.class, "threadId", false, "THREAD_ID");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property StartOffset = new Property(3, long.class, "startOffset", false, "START_OFFSET");
        public static final Property EndOffset = new Property(4, long.class, "endOffset", false, "END_OFFSET");
        public static final Property Progress = new Property(5, long.class, "progress", false, "PROGRESS");
        public static final Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public static final Property Remainder = new Property(7, long.class, "remainder", false, "REMAINDER");
    }

    public DownloadDbInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadDbInfoDao(DaoConfig config, DownloadDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"THREAD_ID\" INTEGER NOT NULL ,"
                + "\"URL\" TEXT,"
                + "\"START_OFFSET\" INTEGER NOT NULL ,"
                + "\"END_OFFSET\" INTEGER NOT NULL ,"
                + "\"PROGRESS\" INTEGER NOT NULL ,"
                + "\"FILE_SIZE\" INTEGER NOT NULL ,"
                + "\"REMAINDER\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadDbInfo entity) {
        stmt.clearBindings();
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getThreadId());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getStartOffset());
        stmt.bindLong(5, entity.getEndOffset());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getRemainder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadDbInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownloadDbInfo readEntity(Cursor cursor, int offset) {
        return new DownloadDbInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, DownloadDbInfo entity, int offset) {
        entity.setRecordId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setThreadId(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartOffset(cursor.getLong(offset + 3));
        entity.setEndOffset(cursor.getLong(offset + 4));
        entity.setProgress(cursor.getLong(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setRemainder(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadDbInfo entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadDbInfo entity) {
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(DownloadDbInfo entity) {
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
