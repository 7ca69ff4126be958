/*
 * Turns an asynchronous native link lookup into a blocking call: queryLinks stores the parameters,
 * posts LinkQueryTask to the main looper and waits for its countDown. The latch count is 1, so
 * after the first countDown any later wait returns at once with whatever links holds.
 */
package app.location.fusion;

import android.os.Handler;
import android.os.Looper;

import com.didi.flp.data_structure.LinkBrief;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LinkQueryLatch extends CountDownLatch {
    public LinkBrief[] links = null;
    public int linkId, lonE6, latE6, radius;
    public Runnable loadTask;

    public LinkQueryLatch() {
        super(1);
        loadTask = new LinkQueryTask(this);
    }

    public void setLinks(LinkBrief[] links) {
        this.links = links;
    }

    public int getLinkId() {
        return linkId;
    }

    public int getLonE6() {
        return lonE6;
    }

    public int getLatE6() {
        return latE6;
    }

    public int getRadius() {
        return radius;
    }

    public LinkBrief[] queryLinks(int linkId, int lonE6, int latE6, int radius, long timeout) {
        try {
            setQueryParams(linkId, lonE6, latE6, radius);
            // Returns null on timeout or interruption; on the main thread it would wait the full
            // timeout, because the posted task cannot run there until this call returns.
            return await(timeout, TimeUnit.MILLISECONDS) ? links : null;
        } catch (InterruptedException e) {
        }
        return null;
    }

    private void setQueryParams(int linkId, int lonE6, int latE6, int radius) {
        this.linkId = linkId;
        this.lonE6 = lonE6;
        this.latE6 = latE6;
        this.radius = radius;
        // 在主线程执行查询
        new Handler(Looper.getMainLooper()).post(loadTask);
    }
}
