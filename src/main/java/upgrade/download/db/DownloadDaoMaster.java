/*
 * Sets up the greenDAO database for download records, which has a single table. The open helpers
 * create that table on first open. On any schema version change they drop and recreate it, so
 * stored records do not survive a version change. The master registers the record DAO and hands
 * out sessions built from its DAO configuration. openSession chains helper, writable database,
 * master and session in one call.
 */
package upgrade.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.didichuxing.download.greendao.DownloadDbInfoDao;

import app.upgrade.util.Logger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DownloadDaoMaster extends AbstractDaoMaster {

    public static final String TAG = "UpgradeSDK_Dao";

    /**
     * Stored as the database version. Changing it makes existing databases run onUpgrade, which
     * empties the table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database database, boolean ifNotExists) {

        DownloadDbInfoDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(Database database, boolean ifExists) {

        DownloadDbInfoDao.dropTable(database, ifExists);
    }

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {

        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Logger.log(TAG, "Creating tables for schema version " + SCHEMA_VERSION);
            // false means the table is created without IF NOT EXISTS, which fits because onCreate
            // runs only for a newly created database.
            createAllTables(db, false);
        }
    }

    public DownloadDaoMaster(SQLiteDatabase db) {

        this(new StandardDatabase(db));
    }

    public DownloadDaoMaster(Database db) {

        super(db, SCHEMA_VERSION);

        // Registering the DAO adds the DaoConfig entry that each new session clones.
        registerDaoClass(DownloadDbInfoDao.class);
    }

    public static class UpgradeOpenHelper extends BaseOpenHelper {

        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Logger.log(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists true, dropping does not fail when the table is already gone. onCreate
            // then builds a fresh empty table.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

    /**
     * Opens a session using an {@link UpgradeOpenHelper}, which drops all tables on upgrade.
     */
    public static DownloadDaoSession openSession(Context context, String dbName) {

        DatabaseOpenHelper helper = new UpgradeOpenHelper(context, dbName);

        Database db = helper.getWritableDb();

        return new DownloadDaoMaster(db).newSession();
    }

    @Override
    public DownloadDaoSession newSession() {
        // Default sessions cache entities in a session-scoped identity map.
        return new DownloadDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DownloadDaoSession newSession(IdentityScopeType type) {
        return new DownloadDaoSession(db, type, daoConfigMap);
    }

}
