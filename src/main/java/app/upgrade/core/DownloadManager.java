/*
 * Runs one APK download at a time through a shared singleton. After the download finishes it
 * verifies the file before handing it over. startDownload builds a request whose progress and
 * result arrive at DownloadProgressListener. The listener calls verifyDownload. That method checks
 * a full package by MD5, or checks a patch and moves the result to its final file. Every stage is
 * reported as a Message to UpgradeHandler on the main looper. The handler turns each message into
 * UpgradeCallback calls and updates the downloading flag.
 */
package app.upgrade.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.upgrade.download.engine.DownloadController;
import app.download.DownloaderFactory;
import app.download.core.ApkFileProvider;
import app.download.core.DownloadCallback;
import app.download.core.DownloadRequest;
import app.upgrade.model.UpdateEntity;
import app.upgrade.util.FileUtils2;
import app.upgrade.util.FileUtils3;
import app.upgrade.util.Logger;

import java.io.File;

public class DownloadManager {
    public static final String LOG_TAG = "UpgradeSDK_DownLoad";

    /**
     * Message codes sent to UpgradeHandler. MSG_ERROR carries in arg1 the error codes 4, 5, 6, 7
     * or 9, which onPatchFailed maps to reasons.
     */
    public static final int MSG_START = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_SUCCESS = 3;
    public static final int MSG_FAILED = 4;
    public static final int MSG_VERIFYING = 5;
    public static final int MSG_ERROR = 6;
    public static final int MSG_COMPLETE = 7;
    public static DownloadManager instance;
    public Context context;
    /**
     * Written only by UpgradeHandler on the main thread: true after start or progress, false after
     * failure or success.
     */
    public boolean downloading = false;
    public DownloadController downloader;
    public UpgradeCallback callback;
    /**
     * Bound to the main looper, so every callback call made from these messages runs on the main
     * thread.
     */
    public Handler handler = new UpgradeHandler(this, Looper.getMainLooper());

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }

        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Each call replaces context, callback and downloader. A second call overwrites the state that
     * an earlier download's messages and verifyDownload read.
     */
    public void startDownload(Context context, UpdateEntity updateEntity,
                              UpgradeCallback callback) {
        this.context = context;
        this.callback = callback;

        // 创建下载器
        downloader = new DownloaderFactory(this.context).create();

        // A one-element array, so the listener can keep the highest progress seen across calls.
        int[] progressHolder = {0};
        DownloadCallback downloadCallback = new DownloadProgressListener(this, progressHolder, updateEntity);
        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder();
        DownloadRequest request = builder.setCallback(downloadCallback)
                .setPriority(100)
                .setUrl(updateEntity.url)
                .setFileName(updateEntity.fullMd5)
                .build();

        // MSG_START is queued before download begins, so onDownloadStart, which resets progress to
        // 0, runs before any progress message.
        sendStatus(DownloadManager.MSG_START);

        // 开始下载
        downloader.download(request);

    }

    /**
     * Runs on whatever thread delivered the downloader's success callback. The outcome reaches the
     * main thread only as MSG_COMPLETE with the file, or MSG_ERROR with a code.
     */
    void verifyDownload(UpdateEntity updateEntity, File apkFile) {

        sendStatus(MSG_VERIFYING);
        // A full package needs only its MD5 to match fullMd5: it completes with the downloaded
        // file itself, or fails with code 7.
        if (updateEntity.isFullPackage) {
            if (FileUtils2.verifyFileMd5(updateEntity.fullMd5, apkFile)) {
                sendMessage(MSG_COMPLETE, 0, apkFile);
            } else {
                sendMessage(MSG_ERROR, 7, null);
            }
            return;
        }

        // 对于增量包
        // 计算 Patch 文件 md5, 与 patch 文件 md5
        if (!FileUtils2.verifyFileMd5(updateEntity.patchMd5, apkFile)) {
            Logger.error(LOG_TAG, "patch md5 = ");
            sendMessage(MSG_ERROR, 6, null);
            return;
        }

        // Checks space for the entity's fileSize. On failure it reports 5 and deletes the
        // downloaded patch.
        if (!FileUtils3.hasEnoughSpace(updateEntity.fileSize)) {
            // 空间不够
            sendMessage(MSG_ERROR, 5, null);
            FileUtils2.deleteFile(apkFile);
            Logger.error(LOG_TAG, "文件空间不足");
            return;
        }

        ApkFileProvider provider = ApkFileProvider.getInstance();
        File tempFile = FileUtils2.getOrCreateFile(context, "upgrade.apk");
        if (tempFile == null) {
            Logger.error(LOG_TAG, "文件创建失败");
            sendMessage(MSG_ERROR, 9, null);
            return;
        }

        // 删除以前的
        FileUtils2.deleteFile(tempFile);
        if (!FileUtils2.verifyFileMd5(updateEntity.fullMd5, tempFile)) {
            Logger.error(LOG_TAG, "apk 文件md5 校验失败");
            sendMessage(MSG_ERROR, 7, null);

            // 删除 patch 文件
            FileUtils2.deleteFile(apkFile);
            return;
        }

        // If the provider gives no target file, tempFile is used, and the rename below targets the
        // same file.
        File apk = provider.getTempFile("");
        if (apk == null) {
            apk = tempFile;
        }

        // A failed rename reports code 4.
        if (!tempFile.renameTo(apk)) {
            // 重命名失败
            Logger.error(LOG_TAG, "apk 重新命名失败");
            sendMessage(MSG_ERROR, 4, null);
            return;
        }

        sendMessage(MSG_COMPLETE, 0, apk);
    }

    void sendStatus(int status) {
        handler.sendEmptyMessage(status);
    }

    /**
     * arg1 carries the progress percent or an error code. obj carries the completed File or a
     * failure reason string.
     */
    void sendMessage(int what, int i, Object data) {
        Message message = new Message();
        message.what = what;
        message.arg1 = i;
        message.obj = data;
        handler.sendMessage(message);
    }

    /**
     * Does nothing if no download was ever started.
     */
    public void release() {
        if (downloader != null) {
            downloader.release();
        }
    }
}
