/*
 * Posted by FollowSuccessCallback to update the follow button through the title bar's message
 * queue.
 */
package discovery.detail;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

public class TopicFollowedRunnable implements Runnable {
    public final FollowSuccessCallback callback;

    public TopicFollowedRunnable(FollowSuccessCallback pCallback) {
        callback = pCallback;
    }

    @Override
    public void run() {
        DetailActivity.setCaredState(callback.toggle.clickListener.activity, callback.toggle.clickListener.params.isCared);
        // The "followTopic" click is recorded only if isCared is still true when this runs.
        if (callback.toggle.clickListener.params.isCared) {
            StatisticTracker.newBuilder().page("newsDetail").click("followTopic").send();
        }
    }
}
