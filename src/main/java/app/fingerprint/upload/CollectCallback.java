/*
 * Reacts to a scan trigger by posting the scheduler's trigger task to its handler, so that work
 * runs on the handler's thread.
 */
package app.fingerprint.upload;

public class CollectCallback implements CollectScheduler.ScanListener {
    public final CollectScheduler collector;

    public CollectCallback(CollectScheduler collector) {
        this.collector = collector;
    }

    @Override
    public void onTrigger() {
        CollectScheduler.getHandler(this.collector).post(CollectScheduler.getTriggerTask(this.collector));
    }
}
