/*
 * Declares the presenter, data source and view roles for the care-news update flow. The presenter
 * starts loading, the source fetches RpcCareNewsUpdateInfo through a callback, and the view shows
 * the result or an error.
 */
package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;
import d.e.e.c.mvp.RequestCallbacks;

public interface CareNewsContract {

    public interface CareNewsPresenterContract extends Presenter<CareNewsView> {
        void loadCareNews();
    }

    public interface CareNewsSource extends RequestCallbacks {
        void fetchCareNews(RequestCallbacks.Callback<RpcCareNewsUpdateInfo> callback);
    }

    public interface CareNewsView extends MvpView {
        void showCareNews(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo);

        void showError(Exception exception);
    }
}
