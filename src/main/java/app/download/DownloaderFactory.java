package app.download;

import android.content.Context;

import app.download.core.DownloadManager;
import app.download.model.DownloadDao;
import app.download.model.DownloadInfo;
import app.upgrade.download.engine.DownloadController;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the app's downloader: the download engine (DownloadManager) with its parts, keeping the
 * progress records of the running process.
 */
public class DownloaderFactory {
    private final Context context;

    public DownloaderFactory(Context context) {
        this.context = context;
    }

    public DownloadController create() {
        return new DownloadManager.DownloadManagerBuilder()
                .setContext(context.getApplicationContext())
                .setDao(new MemoryDao())
                .build();
    }

    /** Progress records kept in memory. */
    static final class MemoryDao implements DownloadDao {
        private final List<DownloadInfo> infos = new ArrayList<>();

        @Override
        public synchronized void save(DownloadInfo info) {
            if (!infos.contains(info)) infos.add(info);
        }

        @Override
        public synchronized void delete(DownloadInfo info) {
            infos.remove(info);
        }

        @Override
        public synchronized List<DownloadInfo> get(String url) {
            List<DownloadInfo> out = new ArrayList<>();
            for (DownloadInfo info : infos) {
                if (url != null && url.equals(info.url)) out.add(info);
            }
            return out;
        }
    }
}
