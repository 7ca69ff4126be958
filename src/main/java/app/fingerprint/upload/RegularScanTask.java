/*
 * Reschedules the scan runnable one minute ahead when regular scanning is on and max collecting is
 * off.
 */
package app.fingerprint.upload;

public class RegularScanTask implements Runnable {
    public final CollectScheduler collector;

    public RegularScanTask(CollectScheduler collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        // Casting a value in [0, 10) to int gives 5 to 9 half the time, so the pending flag is
        // cleared on about half of runs.
        double random = Math.random() * 10.0D;
        if ((int) random >= 5) {
            CollectScheduler.setScanPending(this.collector, false);
        }
        if (!CollectScheduler.isMaxCollecting(this.collector) && CollectScheduler.isRegularScan(this.collector)) {
            // Removing queued copies before posting leaves at most one copy of the scan runnable
            // pending on this handler.
            CollectScheduler.getHandler(this.collector).removeCallbacks(CollectScheduler.getScanRunnable(this.collector));
            CollectScheduler.getHandler(this.collector).postDelayed(CollectScheduler.getScanRunnable(this.collector), 60000L);
        }
    }
}
