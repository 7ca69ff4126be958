/*
 * Hands the parsed card list to the presenter's view, but only while the view is attached and
 * active. On finish it releases the presenter and clears firstLoad. After that, loadNewsList stops
 * requesting the loading state.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

public class ListLoadCallback implements RequestCallbacks.Callback<ArrayList<NewsBaseCard>> {
    public final NewsPresenter presenter;

    public ListLoadCallback(NewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ArrayList<NewsBaseCard> tags) {
        // A null or inactive view means the list is dropped; onFinish below still runs its
        // cleanup.
        if (presenter.currentView() != null
                && presenter.currentView().isActive()) {
            presenter.currentView().showNewsList(tags);
        }
    }

    @Override
    public void onError(int errno, Exception ex) {
        if (presenter.currentView() != null
                && presenter.currentView().isActive()) {
            presenter.currentView().showListError(ex);
        }
    }

    @Override
    public void onFinish() {
        presenter.release();
        presenter.firstLoad = false;
    }
}
