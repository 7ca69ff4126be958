package app.download;

import android.content.Context;

import app.download.core.DownloadManager;
import app.upgrade.download.engine.DownloadController;
import upgrade.download.db.GreenDaoRecordStore;

/**
 * Makes the app's downloader: the download engine (DownloadManager) with its parts, keeping each
 * download's progress records in the upgrade SDK's database (GreenDaoRecordStore), so a download
 * resumes where it stopped.
 */
public class DownloaderFactory {
    private final Context context;

    public DownloaderFactory(Context context) {
        this.context = context;
    }

    public DownloadController create() {
        Context app = context.getApplicationContext();
        return new DownloadManager.DownloadManagerBuilder()
                .setContext(app)
                .setDao(new GreenDaoRecordStore(app))
                .build();
    }
}
