/*
 * Callback contract for the three upgrade stages: the version check, the download, and the
 * verify-or-patch step. UpgradeHandler calls the download and patch methods on the main thread in
 * the order of DownloadManager's messages.
 */
package app.upgrade.core;

import app.upgrade.model.UpgradeInfo;

import java.io.File;

public interface UpgradeCallback {
    /**
     * isAuto receives CheckResultCallback's isSilent flag.
     */
    void onRequestSuccess(boolean isAuto, UpgradeInfo updateInfo);

    void onRequestFailed(int errorCode);   // 检查请求失败

    void onDownloadStart();  //下载开始

    /**
     * @param percent 进度百分比
     */
    void onDownloadProgress(int percent);

    void onDownloadSuccess();

    /**
     * errorReason may be an empty string, but not null when it comes from
     * DownloadProgressListener.
     */
    void onDownloadFailed(int errorCode, String errorReason);

    void onPatchStart();

    void onPatchSuccess(File apkFile);

    void onPatchFailed(int errorCode);

}
