package app.upgrade.download.engine;

import app.download.core.DownloadRequest;

import java.io.File;

/** A downloader: takes download requests, gives the downloaded files, and stops. */
public interface DownloadController {
    void download(DownloadRequest request);

    File getFile(String fileName);

    void cancelAll();

    void release();
}
