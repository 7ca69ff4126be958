/*
 * Adapts the downloader's callbacks to DownloadManager messages. It drops progress values that do
 * not increase, and on success it starts verification.
 */
package app.upgrade.core;

import app.download.core.DownloadCallback;

import app.upgrade.model.UpdateEntity;

import java.io.File;

public class DownloadProgressListener implements DownloadCallback {
    public final UpdateEntity updateEntity;
    /**
     * Shared with DownloadManager.startDownload; element 0 holds the last progress sent and starts
     * at 0.
     */
    public final int[] progressHolder;
    public final DownloadManager manager;

    public DownloadProgressListener(DownloadManager manager, int[] progressNumber, UpdateEntity updateEntity) {
        this.manager = manager;
        this.progressHolder = progressNumber;
        this.updateEntity = updateEntity;
    }

    @Override
    public void onSuccess(File file) {
        manager.sendStatus(DownloadManager.MSG_SUCCESS);
        // The downloader is released before verification, on the same thread, so verification runs
        // without it.
        manager.downloader.release();
        manager.verifyDownload(updateEntity, file);
    }

    @Override
    public void onProgress(int progress) {
        // Only progress above the stored maximum is sent. For example, 10, 10, 8, 15 sends just 10
        // and 15, and an initial 0 is never sent.
        if (progress <= progressHolder[0]) {
            return;
        }

        progressHolder[0] = progress;
        manager.sendMessage(DownloadManager.MSG_PROGRESS, progress, null);

    }

    @Override
    public void onFailure(Throwable throwable, int errorCode) {
        // A null throwable gives an empty reason string, so the handler always casts a String.
        String message = throwable != null ? throwable.getMessage() : "";
        manager.sendMessage(DownloadManager.MSG_FAILED, errorCode, message);
    }

    @Override
    public void onCancel() {
    }
}
