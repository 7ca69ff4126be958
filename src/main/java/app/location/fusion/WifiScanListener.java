/*
 * Receives network-location callbacks. Each result is posted to the poller's handler as an
 * NlpResultTask and is dropped if there is no handler. Error code 0 counts up, and on the third
 * such error in a row polling stops and GPS quality resets. A retry is then scheduled ten minutes
 * later if the poller still runs and is not requesting.
 */
package app.location.fusion;

import com.didi.flp.data_structure.NetLocation;

import didi.flp.sdk.NlpRequester;
import flp.quality.GpsQualityEstimator;
import app.location.flp.config.FlpLogger;

import java.util.List;

public class WifiScanListener implements NlpRequester.NlpResultListener {

    public final NlpLocationPoller owner;

    public WifiScanListener(NlpLocationPoller owner) {
        this.owner = owner;
    }

    @Override
    public void onNlpResult(long timestamp, List<NetLocation> list) {
        if (owner.getHandler() != null)
            owner.getHandler().post(new NlpResultTask(this, timestamp, list));
    }

    @Override
    public void onNlpError(int i) {
        if (i == 0) {
            // The counter is 0 and then 1 after the first two errors; only when it has reached 2
            // does this branch run, and nonzero codes are ignored.
            if (owner.getCounter() >= 2) {
                owner.stopPollingOf();
                GpsQualityEstimator.getInstance().reset();
                FlpLogger.log("[FLP.NLP] --> Wifi Not Open " + this.owner.getCounter());
                if (owner.getHandler() != null && owner.getRunning()) {
                    if (!owner.isRequesting())
                        owner.getHandler().postDelayed(owner.getTimeoutTask(), 600 * 1000);
                }
            } else {
                owner.incrementCounter();
            }
        }
    }
}
