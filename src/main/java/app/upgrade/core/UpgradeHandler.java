/*
 * Main-thread handler that turns DownloadManager's status messages into UpgradeCallback calls. It
 * also keeps the manager's downloading flag current. After a successful verification it starts the
 * APK install.
 */
package app.upgrade.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.upgrade.util.FileUtils2;

import java.io.File;

public class UpgradeHandler extends Handler {
    public final DownloadManager manager;

    public UpgradeHandler(DownloadManager instance, Looper mainLooper) {
        super(mainLooper);
        this.manager = instance;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DownloadManager.MSG_START:
                // Only start, progress, failure and success change downloading. The verification
                // messages leave it as success set it, which is false.
                manager.downloading = true;
                if (manager.callback != null) {
                    manager.callback.onDownloadStart();
                }
                break;
            case DownloadManager.MSG_PROGRESS:
                manager.downloading = true;
                if (manager.callback != null) {
                    manager.callback.onDownloadProgress(message.arg1);
                }
                break;
            case DownloadManager.MSG_FAILED:
                manager.downloading = false;
                if (manager.callback != null) {
                    // obj is the reason String sent by DownloadProgressListener.onFailure.
                    manager.callback.onDownloadFailed(message.arg1, (String) message.obj);
                }
                break;
            case DownloadManager.MSG_SUCCESS:
                manager.downloading = false;
                if (manager.callback != null) {
                    manager.callback.onDownloadSuccess();
                }
                break;
            case DownloadManager.MSG_ERROR:
                if (manager.callback != null) {
                    // arg1 holds one of verifyDownload's error codes.
                    manager.callback.onPatchFailed(message.arg1);
                }
                break;
            case DownloadManager.MSG_VERIFYING:
                if (manager.callback != null) {
                    manager.callback.onPatchStart();
                }
                break;
            case DownloadManager.MSG_COMPLETE:
                // Both onPatchSuccess and the install run only when a callback is set. With no
                // callback, a verified APK is not installed.
                if (manager.callback != null) {
                    File apkFile = (File) message.obj;
                    manager.callback.onPatchSuccess(apkFile);
                    // 开始安装
                    FileUtils2.installApk(manager.context, apkFile.getAbsolutePath());
                }
                break;
            default:
        }
    }

}
