/*
 * Delivers the detail response to the presenter's view while it is present and active. Once the
 * request finishes it releases the presenter and clears its firstLoad flag, whether or not the
 * view was shown anything.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;
import d.e.e.c.mvp.RequestCallbacks;

public class DetailLoadCallback implements RequestCallbacks.Callback<DetailPageResult> {
    public final NewsPresenter presenter;

    public DetailLoadCallback(NewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DetailPageResult detailPageResult) {
        if (presenter.currentView() != null
                && presenter.currentView().isActive()) {
            presenter.currentView().showDetail(detailPageResult);
        }
    }

    @Override
    public void onError(int errno, Exception ex) {
        if (presenter.currentView() != null
                && presenter.currentView().isActive()) {
            presenter.currentView().showDetailError(ex);
        }
    }

    @Override
    public void onFinish() {
        presenter.release();
        // With firstLoad false, later loadNewsList calls no longer call setLoading(true).
        presenter.firstLoad = false;
    }
}
