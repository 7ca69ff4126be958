/*
 * When run, asks the poller for another network-location request, but only while the poller is
 * running.
 */
package app.location.fusion;

public class WifiRetryTask implements Runnable {
    public final NlpLocationPoller owner;

    public WifiRetryTask(NlpLocationPoller nlpLocationPoller) {
        this.owner = nlpLocationPoller;
    }

    @Override
    public void run() {
        if (owner.getRunning())
            owner.requestNlpOf();
    }
}
