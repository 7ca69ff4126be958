/*
 * Main-thread half of LinkQueryLatch: fetches links from the native layer using the owner's stored
 * parameters, and counts the latch down even when that call throws, so the waiting caller is
 * released.
 */
package app.location.fusion;

import com.didi.flp.v2.JniUtils;

import app.location.flp.config.FlpLogger;

public class LinkQueryTask implements Runnable {
    public final LinkQueryLatch owner;

    public LinkQueryTask(LinkQueryLatch owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.setLinks(JniUtils.queryLinkByRec(owner.getLinkId(), owner.getLonE6(), owner.getLatE6(), owner.getRadius()));
        } catch (Throwable e) {
            FlpLogger.logError("[FLP] --> load fishbone exception : " + e.getMessage());
        }
        owner.countDown();
    }
}
