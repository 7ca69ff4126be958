/*
 * Main-thread task, posted with a delay by UpgradeCallbackImpl.onDownloadFailed. It restarts the
 * owner's last download request and reports the retry with its reason and count.
 */
package app.upgrade.core;

import app.stats.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

public class RetryReportTask implements Runnable {

    public final String retryReason;
    public final UpgradeCallbackImpl owner;

    public RetryReportTask(UpgradeCallbackImpl upgradeCallback, String retryReason) {
        this.owner = upgradeCallback;
        this.retryReason = retryReason;
    }



    @Override
    public void run() {
        // Without a context no download restarts, but the retry event below is still reported.
        if (owner.owner.getContext() != null) {
            // 重试
            DownloadManager.getInstance().startDownload(owner.owner.getContext(),
                    owner.owner.upgradeRequest, owner.owner.getCallback());
        }
        // 上报打点
        Map<String, Object> detailInfo = new HashMap<>();
        detailInfo.putAll(owner.owner.extraParams);
        detailInfo.put("retry_reason", retryReason);
        // retryCount is read after the increment that triggered this retry.
        detailInfo.put("retry_times", owner.owner.retryCount);
        if (UpgradeConfig.uidProvider != null) {
            detailInfo.put("uid",
                    UpgradeConfig.uidProvider.getDidiPassengerUid());
        }

        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_download_retry",
                detailInfo
        );
    }
}
