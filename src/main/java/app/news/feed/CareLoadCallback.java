/*
 * Receives the care-update response on the presenter's behalf and passes it to the attached view.
 * Success and error are shown only while the view is present and active; finish does nothing.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import d.e.e.c.mvp.RequestCallbacks;

public class CareLoadCallback implements RequestCallbacks.Callback<RpcCareNewsUpdateInfo> {
    public final NewsPresenter presenter;

    public CareLoadCallback(NewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RpcCareNewsUpdateInfo careNewsUpdateInfo) {
        // The view can be detached or inactive by the time the response arrives, so the result is
        // dropped in either case and never reaches a dead screen.
        if (presenter.currentView() != null
                && presenter.currentView().isActive()) {
            presenter.currentView().showCareUpdate(careNewsUpdateInfo);
        }
    }

    @Override
    public void onError(int errno, Exception ex) {
        if (presenter.currentView() != null
                && presenter.currentView().isActive()) {
            presenter.currentView().showCareError(ex);
        }
    }

    @Override
    public void onFinish() {

    }
}
