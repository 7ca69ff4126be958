/*
 * Handles the follow request's reply. On success it broadcasts a "discovery_care" event, marks the
 * params as followed and posts TopicFollowedRunnable to the title bar.
 */
package discovery.detail;

import org.greenrobot.eventbus.EventBus;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import d.e.e.c.mvp.RequestCallbacks;

public class FollowSuccessCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final FollowToggleRunnable toggle;

    public FollowSuccessCallback(FollowToggleRunnable pToggle) {
        toggle = pToggle;
    }

    @Override
    public void onFinish() {

    }

    /**
     * Errors and finish are ignored, so a failed request leaves isCared and the button as they
     * were.
     */
    @Override
    public void onError(int pStatusCode, Exception pError) {

    }

    @Override
    public void onSuccess(BaseRpcResult pResult) {
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
        // isCared is set before the runnable is posted, so the runnable sees the new value when it
        // updates the button.
        toggle.clickListener.params.isCared = true;
        DetailActivity.getTitleBar(toggle.clickListener.activity).post(new TopicFollowedRunnable(this));
    }
}
