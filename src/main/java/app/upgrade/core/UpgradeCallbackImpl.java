/*
 * Default UpgradeCallback for UpgradeManager. A valid check result updates the owner's update
 * fields and shared extra params, then opens the upgrade dialog. Download events update the dialog
 * and the notification and record timing. Failures retry on a delay up to
 * UpgradeConfig.maxRetryTimes before being reported. A successful patch shows install prompts and
 * saves the task details that later install reporting reads. The fields written here on the owner
 * are later read by DialogListener and the report tasks.
 */
package app.upgrade.core;

import com.didichuxing.upgrade.R;

import upgrade.dialog.UpgradeDialogManager;
import app.upgrade.model.UpgradeInfo;
import upgrade.notify.UpgradeNotifier;
import upgrade.params.Preferences;
import app.stats.OmegaTracker;
import app.upgrade.util.Logger;
import app.upgrade.util.NetworkUtil;
import app.upgrade.util.SdkUtils;
import app.upgrade.util.ToastHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpgradeCallbackImpl implements UpgradeCallback {
    public final UpgradeManager owner;

    public UpgradeCallbackImpl(UpgradeManager upgradeManager) {
        this.owner = upgradeManager;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }


    @Override
    public void onRequestSuccess(boolean isAuto, UpgradeInfo updateInfo) {
        Logger.info("UpgradeSDK", "onRequestSuccess ");
        // 判断升级信息是否有效
        if (owner.checkUpgradeValid(updateInfo, isAuto)) {
            // These owner fields feed the task, version and type keys of later download, patch and
            // failure reports.
            owner.isForceUpdate = updateInfo.isForce;
            owner.noticeType = updateInfo.noticeType;
            owner.updateType = updateInfo.updateType;
            owner.greyMode = updateInfo.greyMode;

            // extraParams is shared: DialogListener, ReportDownloadSuccessTask and RetryReportTask
            // all read or copy it.
            owner.extraParams.put(
                    "task_id",
                    owner.noticeType
            );
            owner.extraParams.put(
                    "version_id",
                    owner.updateType
            );
            owner.extraParams.put(
                    "update_type",
                    owner.greyMode
            );

            OmegaTracker.getInstance().trackEventWithParams(
                    "appupdate_request_need_update",
                    owner.extraParams);

            // Without a context the tracking still happens, but no dialog is shown.
            if (owner.getContext() != null) {
                UpgradeDialogManager.getInstance().showUpgradeDialog(owner.getContext(), updateInfo,
                        owner.getDownloadListener());
            }
        } else {
            Logger.info("UpgradeSDK", "当前已是最新版本，无需升级");
        }
    }

    @Override
    public void onRequestFailed(int errorCode) {
        Logger.info("UpgradeSDK", "onRequestFailed errorCode = " + errorCode);

        Map<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("error_code", errorCode);
        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_request_fail",
                detailInfo);
    }

    @Override
    public void onDownloadSuccess() {
        Logger.info("UpgradeSDK", "onDownloadSuccess ");

        // Reporting runs on a new thread named UpgradeSDK-report; this method returns at once.
        ReportDownloadSuccessTask reportDownloadSuccessTask = new ReportDownloadSuccessTask(this, "UpgradeSDK-report");
        reportDownloadSuccessTask.start();
    }

    @Override
    public void onPatchFailed(int errorCode) {
        Logger.info("UpgradeSDK", "onPatchFailed errorCode = " + errorCode);
        // Clears the download notification and closes the dialog before tracking the failure.
        if ((owner.getContext()) != null) {
            UpgradeNotifier.getInstance().cancelNotification(owner.getContext());
        }
        UpgradeDialogManager.getInstance().dismissCurrentDialog();

        // 打点
        Map<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("error_code", errorCode);
        String detail;
        // Codes 4, 5, 6, 7 and 9 come from DownloadManager.verifyDownload. Any other code is
        // reported with its number in the reason text.
        switch (errorCode) {
            case 6:
            case 7:
                detail = "md5校验失败！";
                break;
            case 5:
                detail = "没有足够的存储空间";
                break;
            case 9:
                detail = "文件目录创建失败";
                break;
            case 4:
                detail = "apk 重新命名失败";
                break;
            default:
                detail = "onPatchFailed errorCode = " + errorCode;
                break;
        }
        detailInfo.put("error_reason", detail);

        detailInfo.put("version_id", owner.updateType);
        detailInfo.put("task_id", owner.noticeType);
        detailInfo.put("update_type", owner.greyMode);

        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_patch_fail",
                detailInfo
        );
    }

    @Override
    public void onPatchStart() {
        Logger.info("UpgradeSDK", "onPatchStart ");
    }

    @Override
    public void onDownloadStart() {
        Logger.info("UpgradeSDK", "onDownloadStart ");

        // 更新 windows 状态为下载状态，同时 progress 置 0
        onDownloadProgress(0);
        //  记录下载请求的时间
        owner.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void onDownloadProgress(int percent) {

        // The dialog is updated only if it is showing or background-update mode is on. The
        // notification is updated whenever a context exists.
        if (owner.isDialogShowing() || UpgradeConfig.isBackgroundUpdate) {
            UpgradeDialogManager.getInstance().updateProgress(percent);
        }

        if ((owner.getContext()) == null) {
            return;
        }
        UpgradeNotifier.getInstance().updateProgress((owner.getContext()), percent);
    }

    @Override
    public void onDownloadFailed(int errorCode, String errorReason) {
        //  如果未到最大重试次数，则走重试流程
        if (owner.incrementRetryCount() <= UpgradeConfig.maxRetryTimes
                && errorCode != 4) {
            Logger.info("UpgradeSDK", "onRetry ---  " + "retry times = "
                    + owner.retryCount);
            if (owner.upgradeRequest != null) {
                // 走重试流程
                Logger.info("UpgradeSDK", "start retry . errorCode = " + errorCode + "  error reason = " + errorReason);
                // The retry runs after 3000 ms on the main handler and reuses
                // owner.upgradeRequest.
                owner.getMainHandler().postDelayed(new RetryReportTask(this, errorReason), 3 * 1000);
            } else {
                // With no request to retry, the method calls itself with code 1, so the failure
                // goes through the retry check again.
                onDownloadFailed(1, "retry but the entity is null.");
            }
        } else {
            Logger.info("UpgradeSDK", "onDownloadFailed errorCode = " + errorCode + "  error" +
                    " " +
                    "reason = " + errorReason);
            if (owner.getContext() != null) {
                // Only code 4 tells the user that storage is short.
                if (errorCode == 4) {
                    ToastHelper.getInstance().showShortToast(owner.getContext(),
                            owner.getContext().getString(R.string.space_not_enough));
                }
                UpgradeNotifier.getInstance().cancelNotification(owner.getContext());
            }
            UpgradeDialogManager.getInstance().dismissCurrentDialog();

            // 清空重试计数
            owner.retryCount = 0;



            // 上报下载失败打点
            Map<String, Object> detailInfo = new HashMap<>();
            detailInfo.put("error_code", errorCode);
            detailInfo.put("version_id", owner.updateType);
            detailInfo.put("task_id", owner.noticeType);
            detailInfo.put("update_type", owner.greyMode);
            detailInfo.put("error_reason", errorReason);

            if (UpgradeConfig.uidProvider != null) {
                detailInfo.put("uid",
                        UpgradeConfig.uidProvider.getDidiPassengerUid());
            }
            // time_long counts from onDownloadStart's lastCheckTime across all retries.
            detailInfo.put("time_long", System.currentTimeMillis() -
                    owner.lastCheckTime);

            // 获取网络状态
            if (owner.getContext() != null) {
                detailInfo.put("network", NetworkUtil.getNetworkType());
                detailInfo.put("operator", NetworkUtil.getOperator(owner.getContext().getApplicationContext()));
            }

            // ip 地址
            detailInfo.put("ip", SdkUtils.getIpAddress(owner.appChannel));

            OmegaTracker.getInstance().trackEventWithParams(
                    "appupdate_download_fail", detailInfo);
        }
    }

    @Override
    public void onPatchSuccess(File apkFile) {
        // apkFile must not be null; UpgradeHandler passes the File carried by MSG_COMPLETE.
        String apkFilePath = apkFile.getAbsolutePath();
        Logger.info("UpgradeSDK", "onPatchSuccess file = " + apkFilePath);

        if (owner.getContext() != null) {
            UpgradeNotifier.getInstance().cancelNotification(owner.getContext());
            // The download notification is replaced by an install notification for the same path.
            UpgradeNotifier.getInstance().showInstallNotification(owner.getContext(), apkFilePath);
        }


        // 如果弹框正在展示，则直接展示安装按钮
        if (owner.isDialogShowing() || UpgradeConfig.isBackgroundUpdate) {
            // The first argument tells the dialog manager whether a dialog is actually showing,
            // since background mode can reach here without one.
            UpgradeDialogManager.getInstance().showInstallButton(owner.isDialogShowing(),
                    apkFilePath);
        } else {
            // 静默下载
            UpgradeDialogManager.getInstance().dismissCurrentDialog();
        }


        // 记录下载完成的信息用于安装成功的时候打点
        if (owner.getContext() != null) {
            // These values are saved so the install success can be reported with the task, version
            // and type, plus the app version code at download time.
            Preferences pf = Preferences.getInstance(owner.getContext());
            pf.put("key_task_id", owner.noticeType);
            pf.put("key_version_id", owner.updateType);
            pf.put("key_update_type", owner.greyMode);
            pf.put("key_app_version",
                    getAppVersionCode(owner.getContext()));
        }


    }
}
