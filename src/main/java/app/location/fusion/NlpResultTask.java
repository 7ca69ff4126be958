/*
 * Processes a network-location result: it resets the poller's error counter and, if the poller is
 * running but not requesting, starts polling. It then dispatches the locations while the poller is
 * still running.
 */
package app.location.fusion;

import java.util.List;

import app.location.flp.config.FlpLogger;

public class NlpResultTask implements Runnable {
    public final long time;
    public final List locations;
    public final WifiScanListener outer;

    public NlpResultTask(WifiScanListener outer, long time, List locations) {
        this.outer = outer;
        this.time = time;
        this.locations = locations;
    }

    @Override
    public void run() {
        FlpLogger.logError("[FLP.NLP] --> onNLPResult " + time);
        // Resetting the counter here means WifiScanListener's error count starts again after any
        // successful result.
        outer.owner.setCounter(0);
        if (outer.owner.getRunning()) {
            if (!outer.owner.isRequesting())
                outer.owner.startPollingOf();
        }
        if (outer.owner.getRunning()) {
            outer.owner.dispatchLocations(time, locations);
        }
    }
}
