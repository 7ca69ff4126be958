/*
 * Reports a successful download on its own thread. It adds the elapsed time since the download
 * started and the network and IP details to a copy of the owner's shared extra params.
 */
package app.upgrade.core;

import app.stats.OmegaTracker;
import app.upgrade.util.NetworkUtil;
import app.upgrade.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportDownloadSuccessTask extends Thread {

    public final UpgradeCallbackImpl owner;

    public ReportDownloadSuccessTask(UpgradeCallbackImpl upgradeCallback, String 静默下载打点) {
        super(静默下载打点);
        this.owner = upgradeCallback;
    }


    @Override
    public void run() {
        Map<String, Object> detailInfo = new HashMap<>();
        // Copies extraParams into a new map, so the keys added below never reach the shared map.
        detailInfo.putAll(owner.owner.extraParams);
        // lastCheckTime is set in onDownloadStart, so time_long measures from the start of the
        // download.
        detailInfo.put("time_long", System.currentTimeMillis() -
                owner.owner.lastCheckTime);

        // 获取网络状态
        if (owner.owner.getContext() != null) {
            detailInfo.put("network", NetworkUtil.getNetworkType());
            detailInfo.put("operator", NetworkUtil.getOperator(owner.owner.getContext().getApplicationContext()));
        }

        // ip 地址
        detailInfo.put("ip", SdkUtils.getIpAddress(owner.owner.appChannel));

        OmegaTracker.getInstance().trackEventWithParams(
                "appupdate_download_success", detailInfo);
    }
}
