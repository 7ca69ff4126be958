/*
 * Receives the soda info requested by HomeFeedPresenter.loadMore. It passes the data to the notice
 * view only when that view exists and is active; otherwise the data is dropped. Errors and
 * completion are ignored.
 */
package home.feed;

import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import d.e.e.c.mvp.RequestCallbacks;

public class SodaInfoCallback implements RequestCallbacks.Callback<RpcSodaInfo> {

    public final HomeFeedPresenter presenter;

    public SodaInfoCallback(HomeFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RpcSodaInfo data) {

        // 视图有效时才更新
        if (presenter.noticeView != null && presenter.noticeView.isActive()) {
            presenter.noticeView.addSoda(data);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int code, Exception e) {
    }
}
