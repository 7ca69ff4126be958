/*
 * Posted by UnfollowSuccessCallback to refresh the follow button from params.isCared. It reaches
 * params through the callback, then the toggle, then the click listener.
 */
package discovery.detail;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

public class FollowStateRunnable implements Runnable {
    public final UnfollowSuccessCallback callback;

    public FollowStateRunnable(UnfollowSuccessCallback pCallback) {
        callback = pCallback;
    }

    @Override
    public void run() {
        DetailActivity.setCaredState(callback.toggle.clickListener.activity, callback.toggle.clickListener.params.isCared);
    }
}
