/*
 * Runs after a successful scan result: it gets a model path from the SDK, logs the path's MD5 with
 * the chosen model name, and passes the path to VDRUtils.setTCNModelPath only if the license
 * manager's check on that path returns true. A false check, or any Throwable while setting the
 * path, reports a load failure with -1 and false. Afterwards, if the controller is marked
 * connected, it unregisters the receiver that TcnLoadCallback registered.
 */
package app.vdr.tcn;

import com.didi.aoe.didivdr.AoeSDK;
import com.didi.aoe.maplib.IFXLicenseManger;
import com.didi.vdr.v2.VDRUtils;

import app.aoe.util.HashUtil;

/**
 * 加载 TCN 模型任务
 */
public class LoadTcnModelTask implements Runnable {
    /**
     * Gives access to the controller that every call in run goes through.
     */
    public final TcnLoadCallback owner;

    public LoadTcnModelTask(TcnLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AoeSDK aoeSDK = AoeSDK.a();
        String tcnPath = aoeSDK.c();
        // 计算 MD5
        String md5 = HashUtil.md5(tcnPath);
        // 记录日志
        String modelName = VdrController.getModelName();
        VdrController.forwardLog(owner.manager,
                String.format("VDR:tcn model md5: %s;choosed apollo %s", md5, modelName));

        // 验证 License
        IFXLicenseManger licenseManager = IFXLicenseManger.a(
                VdrController.getContext(owner.manager));
        licenseManager.a(true);
        boolean licenseValid = licenseManager.c(tcnPath);

        if (licenseValid) {
            try {
                // Any Throwable from setting the path is printed and reported as a load failure.
                VDRUtils.setTCNModelPath(tcnPath);
            } catch (Throwable th) {
                th.printStackTrace();
                VdrController.reportLoadFailure(owner.manager, -1, false);
            }
        } else {
            VdrController.reportLoadFailure(owner.manager, -1, false);
        }

        // The flag is set only on TcnLoadCallback's path that registers the receiver, so this
        // unregisters only after that registration.
        if (VdrController.isConnected(owner.manager)) {
            owner.manager.unregisterReceiver();
        }
    }
}
