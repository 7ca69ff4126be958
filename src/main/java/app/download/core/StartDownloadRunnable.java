/*
 * Runs on the manager's single io executor and calls DownloadManager.startDownload, so fetching
 * the content length and splitting happen off the caller's thread.
 */
package app.download.core;

import java.io.File;

class StartDownloadRunnable implements Runnable {
    private final DownloadManager manager;
    private final DownloadRequest request;
    private final File file;

    public StartDownloadRunnable(DownloadManager manager, DownloadRequest request, File file) {
        this.manager = manager;
        this.request = request;
        this.file = file;
    }

    @Override
    public void run() {
        DownloadManager.startDownload(manager, request, file);
    }
}
