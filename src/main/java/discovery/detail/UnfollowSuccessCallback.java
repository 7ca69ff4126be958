/*
 * Handles the unfollow reply. On success it posts the same "discovery_care" event as a follow,
 * clears params.isCared and posts FollowStateRunnable to the title bar.
 */
package discovery.detail;

import org.greenrobot.eventbus.EventBus;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import d.e.e.c.mvp.RequestCallbacks;

public class UnfollowSuccessCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final FollowToggleRunnable toggle;

    public UnfollowSuccessCallback(FollowToggleRunnable pToggle) {
        toggle = pToggle;
    }

    @Override
    public void onFinish() {

    }

    /**
     * Errors and finish are ignored, so a failed unfollow leaves the tag shown as followed.
     */
    @Override
    public void onError(int pStatusCode, Exception pError) {

    }

    @Override
    public void onSuccess(BaseRpcResult pResult) {
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
        toggle.clickListener.params.isCared = false;
        DetailActivity.getTitleBar(toggle.clickListener.activity).post(new FollowStateRunnable(this));
    }

}
