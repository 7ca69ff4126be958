/*
 * Reacts to user actions on the upgrade dialog. Ignoring records a tracking event and a last-shown
 * timestamp. Binding starts either an app-market redirect or an in-app download. The in-app
 * download adds a notification and a toast. Binding writes owner.upgradeRequest and
 * owner.appChannel, which the retry and report tasks read later.
 */
package app.upgrade.core;

import android.util.Log;

import com.didichuxing.upgrade.R;

import upgrade.dialog.UpgradeDialog;
import upgrade.dialog.UpgradeDialogManager;
import app.upgrade.model.UpdateEntity;
import app.upgrade.model.UpgradeInfo;
import upgrade.notify.UpgradeNotifier;
import upgrade.params.Preferences;
import app.stats.OmegaTracker;
import app.upgrade.util.Logger;
import app.upgrade.util.MarketUtils;
import app.upgrade.util.SdkUtils;
import app.upgrade.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class DialogListener implements UpgradeDialog.DialogListener {
    public final UpgradeManager owner;

    public DialogListener(UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // 收起来
        UpgradeDialogManager.getInstance().dismissCurrentDialog();
        Logger.info("UpgradeSDK", "click ignore");
        // 记录打点
        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_alert_ignore_ck",
                owner.extraParams
        );

        // The timestamp under key_update_interval is written only once the dialog is no longer
        // showing after the dismiss above.
        if (!owner.isDialogShowing()) {
            long currentTime = System.currentTimeMillis();
            Logger.info("UpgradeSDK", "set show dialog time = " + currentTime);
            Preferences.getInstance(owner.getContext()).put("key_update_interval", currentTime);
        }
    }

    @Override
    public void onBind(UpgradeInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }

        // 开始下载
        owner.upgradeRequest = UpdateEntity.from(updateInfo);
        Logger.info("UpgradeSDK", "click confirm : file url = " +
                owner.upgradeRequest.url);

        // 记录下载打点
        Map<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("task_id", owner.noticeType);
        detailInfo.put("version_id", owner.updateType);
        detailInfo.put("update_type", owner.greyMode);
        // download_type is 1 for a full package and 2 otherwise.
        detailInfo.put("download_type", (owner.upgradeRequest.isFullPackage ? 1
                : 2));
        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_alert_update_ck", detailInfo);

        // The download URL is kept in appChannel; the success and failure reports later pass it to
        // SdkUtils.getIpAddress.
        owner.appChannel = updateInfo.downloadUrl;
        // Market URLs open the market and return, so no download, notification or toast follows.
        if (MarketUtils.isMarketUrl(updateInfo.downloadUrl)) {
            MarketUtils.openMarket(owner.getContext(), updateInfo.downloadUrl, true);
            return;
        }

        // A forced update or background-update mode keeps the dialog open so it can show progress
        // and the install button.
        if (!updateInfo.isForce && !UpgradeConfig.isBackgroundUpdate) {
            // 收起弹窗
            UpgradeDialogManager.getInstance().dismissCurrentDialog();
        }

        //  触发后台更新流程
        if (owner.getContext() == null) {
            Log.e("UpgradeSDK", "context is null  download " + "failed");
            return;
        }

        UpgradeNotifier.getInstance().showDownloadNotification(owner.getContext());
        // The owner's callback receives every download and patch event through UpgradeHandler.
        DownloadManager.getInstance().startDownload(owner.getContext(), owner.upgradeRequest,
                owner.getCallback());

        ToastHelper.getInstance().showShortToast(owner.getContext(),
                owner.getContext().getString(R.string.click_to_download));
    }

    @Override
    public void onDismiss() {
        Logger.info("UpgradeSDK", "dialog dismiss");
    }

    @Override
    public void onShow() {
        Logger.info("UpgradeSDK", "dialog show");
        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_alert_sw",
                owner.extraParams
        );

        // Only greyMode 2 persists the current OS name under key_last_version.
        if (owner.greyMode == 2) {
            Preferences.getInstance(owner.getContext()).
                    put("key_last_version", SdkUtils.getOsName());
        }
    }

}
