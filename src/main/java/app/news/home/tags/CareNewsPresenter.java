/*
 * Presenter for the care-news update. loadCareNews asks its source, by default a CareNewsModel,
 * for update info only while the user is logged in, and CareNewsCallback pushes the reply to the
 * attached view. The static accessors give the callback read access to the view field, each
 * returning its value at the moment of the call.
 */
package app.news.home.tags;

import app.news.home.tags.CareNewsContract.CareNewsPresenterContract;
import app.news.home.tags.CareNewsContract.CareNewsSource;
import app.news.home.tags.CareNewsContract.CareNewsView;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;

import login.api.LoginManager;

public class CareNewsPresenter extends BasePresenter<CareNewsView> implements CareNewsPresenterContract {
    public boolean firstLoad = true;
    public CareNewsSource source = new CareNewsModel();

    public static MvpView getSuccessViewNullable(CareNewsPresenter careNewsPresenter) {
        return careNewsPresenter.view;
    }

    public static MvpView getSuccessView(CareNewsPresenter careNewsPresenter) {
        return careNewsPresenter.view;
    }

    public static MvpView getSuccessDelivery(CareNewsPresenter careNewsPresenter) {
        return careNewsPresenter.view;
    }

    public static MvpView getErrorViewNullable(CareNewsPresenter careNewsPresenter) {
        return careNewsPresenter.view;
    }

    public static MvpView getErrorView(CareNewsPresenter careNewsPresenter) {
        return careNewsPresenter.view;
    }

    public static MvpView getErrorDelivery(CareNewsPresenter careNewsPresenter) {
        return careNewsPresenter.view;
    }

    @Override
    public void loadCareNews() {
        // When the user is logged out no request is made, so no callback fires and the view gets
        // neither news nor an error.
        if (LoginManager.getInstance().isLoggedIn()) {
            this.source.fetchCareNews(new CareNewsCallback(this));
        }
    }
}
