/*
 * Runs on the engine handler after a successful check. It logs the MD5 of the SDK string with the
 * chosen TCN info, and passes that string to VDRUtils only when licenseManager.c returns true;
 * otherwise it reports failure -1.
 */
package app.vdr;

import com.didi.aoe.didivdr.AoeSDK;
import com.didi.aoe.maplib.IFXLicenseManger;
import com.didi.vdr.v2p.VDRUtils;

import app.aoe.util.HashUtil;

public class TcnModelLoadTask implements Runnable {
    public final TcnCheckCallback callback;

    public TcnModelLoadTask(TcnCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String modelPath = AoeSDK.a().c();
        String md5 = HashUtil.md5(modelPath);
        
        // getTcnInfo is read twice, and a null result is logged as the text null.
        VdrEngine.logMessage(callback.owner, String.format("VDR:tcn model md5: %s;choosed tcn version: %s",
                md5, (VdrEngine.getTcnInfo(callback.owner) == null ? "null" : VdrEngine.getTcnInfo(callback.owner).toString())));
        
        IFXLicenseManger licenseManager = IFXLicenseManger.a(VdrEngine.getContext(callback.owner));
        licenseManager.a(true);
        
        if (licenseManager.c(modelPath)) {
            // Any Throwable from setting the path is printed and reported as failure code -1,
            // and the flag check below still runs.
            try {
                VDRUtils.setTCNModelPath(modelPath);
            } catch (Throwable t) {
                t.printStackTrace();
                VdrEngine.reportFailure(callback.owner, -1, false);
            }
        } else {
            VdrEngine.reportFailure(callback.owner, -1, false);
        }
        
        // Runs after success or failure alike; a set TCN flag means unregisterConnReceiver is
        // called here.
        if (VdrEngine.isTcnEnabled(callback.owner)) {
            callback.owner.unregisterConnReceiver();
        }
    }
}
