/*
 * Relays the outcome of the care-news update request to the presenter's view. A successful result
 * goes to showCareNews and a failure goes to showError, each only when the view exists and is
 * active. onFinish does nothing.
 */
package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;

import d.e.e.c.mvp.RequestCallbacks;

import app.news.home.tags.CareNewsContract.CareNewsView;

public class CareNewsCallback implements RequestCallbacks.Callback<RpcCareNewsUpdateInfo> {
    public final CareNewsPresenter presenter;

    public CareNewsCallback(CareNewsPresenter careNewsPresenter) {
        this.presenter = careNewsPresenter;
    }

    @Override
    public void onSuccess(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo) {
        // The view is read again from the presenter at delivery time, so a view that is null or
        // inactive when the response arrives receives nothing.
        if (CareNewsPresenter.getSuccessViewNullable(this.presenter) != null && ((CareNewsView) CareNewsPresenter.getSuccessView(this.presenter)).isActive()) {
            ((CareNewsView) CareNewsPresenter.getSuccessDelivery(this.presenter)).showCareNews(rpcCareNewsUpdateInfo);
        }
    }

    @Override
    public void onError(int i, Exception exception) {
        if (CareNewsPresenter.getErrorViewNullable(this.presenter) != null && ((CareNewsView) CareNewsPresenter.getErrorView(this.presenter)).isActive()) {
            ((CareNewsView) CareNewsPresenter.getErrorDelivery(this.presenter)).showError(exception);
        }
    }

    @Override
    public void onFinish() {
    }
}
