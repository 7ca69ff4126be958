/*
 * Runs one step of the periodic scan loop: it clears the pending flag, leaves max collecting after
 * ten minutes without a Wi-Fi broadcast, then reposts the scan runnable after 10 s in max mode or
 * 60 s in regular mode. With neither mode on, nothing is reposted and the loop stops.
 */
package app.fingerprint.upload;

public class ScanTask implements Runnable {

    public final CollectScheduler collector;

    public ScanTask(CollectScheduler collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        CollectScheduler.setScanPending(this.collector, false);

        // 600000 ms is ten minutes; the last Wi-Fi time is set by WifiReceiver.
        if (CollectScheduler.isMaxCollecting(this.collector) && System.currentTimeMillis() - CollectScheduler.getLastWifiTime(this.collector) >= 600000L) {
            CollectScheduler.setMaxCollecting(this.collector, false);
        }

        if (CollectScheduler.isMaxCollecting(this.collector)) {
            TraceLog.debug("============>MaxCollect scan runnable is Running.<=============");
            CollectScheduler.getHandler(this.collector).postDelayed(CollectScheduler.getScanRunnable(this.collector), 10000L);
        } else {
            if (CollectScheduler.isRegularScan(this.collector)) {
                TraceLog.debug("============>Regular scan runnable is Running.<=============");
                CollectScheduler.getHandler(this.collector).postDelayed(CollectScheduler.getScanRunnable(this.collector), 60000L);
            }
        }
    }
}
