/*
 * Persists per-thread download segments in a SQLite table through greenDAO. Each public method is
 * synchronized on the instance and copies fields between the in-memory DownloadInfo and the
 * DownloadDbInfo entity. save inserts when the info has no row id and writes the new id back;
 * otherwise it updates the row with that id. get rebuilds one info for each row whose URL matches.
 */
package upgrade.download.db;

import android.content.Context;

import com.didichuxing.download.greendao.DownloadDbInfoDao;

import app.download.model.DownloadDao;
import app.download.model.DownloadInfo;
import app.upgrade.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoRecordStore implements DownloadDao {

    public static final String TAG = "UpgradeSDK_GreenDao";
    public DownloadDbInfoDao downloadDao;

    public GreenDaoRecordStore(Context context) {

        // Uses a fixed database file name and the helper that wipes the table on a version change.
        // Opening the writable database here does disk work inside the constructor.
        DatabaseOpenHelper openHelper = new DownloadDaoMaster.UpgradeOpenHelper(context, "upgrade_download.db", null);
        DownloadDaoMaster daoMaster = new DownloadDaoMaster(openHelper.getWritableDb());
        DownloadDaoSession daoSession = daoMaster.newSession();
        downloadDao = daoSession.getDownloadDbInfoDao();
    }

    @Override
    public synchronized void save(DownloadInfo info) {

        // The entity built here is used only by the update branch, because insertRecord builds its
        // own.
        DownloadDbInfo downloadInfo = new DownloadDbInfo();
        downloadInfo.setEndOffset(info.end);
        downloadInfo.setFileSize(info.fileSize);
        downloadInfo.setStartOffset(info.start);
        downloadInfo.setThreadId(info.threadId);
        downloadInfo.setProgress(info.progress);
        downloadInfo.setUrl(info.url);
        downloadInfo.setRemainder(info.length);

        // A null rowId marks a record that was never inserted. After insertRecord it holds the
        // generated key, so the next save of the same info updates the row instead of inserting
        // again.
        if (info.rowId == null) {
            insertRecord(info);
        } else {
            downloadInfo.setRecordId(info.rowId);
            downloadDao.update(downloadInfo);
        }
        Logger.log(TAG, "更新数据库中的数据" + info);
    }

    private synchronized void insertRecord(DownloadInfo info) {
        try {
            DownloadDbInfo downloadInfo = new DownloadDbInfo();
            downloadInfo.setEndOffset(info.end);
            downloadInfo.setFileSize(info.fileSize);
            downloadInfo.setStartOffset(info.start);
            downloadInfo.setThreadId(info.threadId);
            downloadInfo.setProgress(info.progress);
            downloadInfo.setUrl(info.url);
            downloadInfo.setRemainder(info.length);
            // A null key lets the database assign the row id, which insert returns.
            downloadInfo.setRecordId(null);

            // If insert throws, rowId stays null, so the next save tries to insert again.
            info.rowId = downloadDao.insert(downloadInfo);
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized void delete(DownloadInfo info) {
        DownloadDbInfo downloadInfo = new DownloadDbInfo();
        downloadInfo.setEndOffset(info.end);
        downloadInfo.setFileSize(info.fileSize);
        downloadInfo.setStartOffset(info.start);
        downloadInfo.setThreadId(info.threadId);
        downloadInfo.setProgress(info.progress);
        downloadInfo.setUrl(info.url);
        // greenDAO deletes by key, so rowId must be set. The other copied fields do not select the
        // row.
        downloadInfo.setRecordId(info.rowId);

        downloadDao.delete(downloadInfo);
    }

    @Override
    public synchronized List<DownloadInfo> get(String url) {

        try {

            List<DownloadInfo> infoList = new ArrayList<DownloadInfo>();

            QueryBuilder<DownloadDbInfo> qb = downloadDao.queryBuilder();
            // The URL must match exactly, so rows stored under a differently written URL are not
            // found.
            Query<DownloadDbInfo> query = qb.where(DownloadDbInfoDao.Properties.Url.eq(url)).build();


            List<DownloadDbInfo> dbInfoList = query.list();

            for (DownloadDbInfo dbInfo : dbInfoList) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.progress = dbInfo.getProgress();
                downloadInfo.start = dbInfo.getStartOffset();
                downloadInfo.end = dbInfo.getEndOffset();
                downloadInfo.threadId = dbInfo.getThreadId();
                downloadInfo.fileSize = dbInfo.getFileSize();
                downloadInfo.length = dbInfo.getRemainder();
                downloadInfo.url = dbInfo.getUrl();
                downloadInfo.rowId = dbInfo.getRecordId();

                infoList.add(downloadInfo);
            }

            // Returns an empty list when nothing matches, but null when the query fails, so
            // callers must handle both cases.
            return infoList;
        } catch (Exception e) {
        }

        return null;
    }

}
