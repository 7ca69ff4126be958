/*
 * Holds the download-record DAO for one greenDAO session, built from a copy of the config the
 * master registered.
 */
package upgrade.download.db;

import com.didichuxing.download.greendao.DownloadDbInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadDaoSession extends AbstractDaoSession {


    public final DaoConfig daoConfig;
    public final DownloadDbInfoDao downloadDbInfoDao;


    public DownloadDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {

        super(db);

        // The config is cloned so this session's identity scope stays separate from the master's
        // map and from other sessions.
        daoConfig = daoConfigMap.get(DownloadDbInfoDao.class).clone();
        daoConfig.initIdentityScope(type);

        downloadDbInfoDao = new DownloadDbInfoDao(daoConfig, this);


        registerDao(DownloadDbInfo.class, downloadDbInfoDao);
    }

    /**
     * Empties the cached entities, so later reads go back to the database.
     */
    public void clearIdentityScope() {

        daoConfig.clearIdentityScope();

    }

    public DownloadDbInfoDao getDownloadDbInfoDao() {
        return downloadDbInfoDao;
    }
}
