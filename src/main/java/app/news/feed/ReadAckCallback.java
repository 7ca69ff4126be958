/*
 * Handles the dislike response started by ActivateCallback and reaches the view through the
 * owner's presenter. Success sets the view's read state to true; errors and finish are ignored.
 */
package app.news.feed;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import d.e.e.c.mvp.RequestCallbacks;

public class ReadAckCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final ActivateCallback owner;

    public ReadAckCallback(ActivateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseRpcResult rpcNewsTagTypBase) {
        // Only a null view is checked here, not isActive, so an attached but inactive view is
        // still updated.
        if (owner.presenter.currentView() != null) {
            owner.presenter.currentView().setRead(true);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int i, Exception e) {

    }
}
