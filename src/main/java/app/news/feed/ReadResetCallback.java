/*
 * Handles the mark-read response for NewsPresenter. Success sets the view's read state to false;
 * errors and finish are ignored.
 */
package app.news.feed;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import d.e.e.c.mvp.RequestCallbacks;

public class ReadResetCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final NewsPresenter presenter;

    public ReadResetCallback(NewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRpcResult rpcNewsTagTypBase) {
        // Unlike the load callbacks, this one checks only for a null view and not isActive, so an
        // inactive view is still updated.
        if (presenter.currentView() != null) {
            presenter.currentView().setRead(false);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int errno, Exception ex) {

    }
}
