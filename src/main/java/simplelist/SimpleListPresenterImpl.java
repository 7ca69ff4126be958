/*
 * Presenter for a paged list. The constructor binds itself to the view and keeps the data loader,
 * and loadPage starts a load whose outcome a SimpleListPresenterLoadCallback routes back to the
 * view. firstLoad limits the loading indicator to calls made before any load has finished, because
 * the callback clears it in onFinish. The static accessors expose the inherited view field to that
 * callback.
 */
package simplelist;

import android.os.Bundle;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;
import app.util4.Logger;

public class SimpleListPresenterImpl extends BasePresenter<SimpleListContract.SimpleListView> implements SimpleListContract.SimpleListPresenter {
    public SimpleListContract.DataLoader dataLoader;
    /**
     * Stays true until the first load's onFinish runs, so a second loadPage issued while the first
     * is still pending also calls setLoading.
     */
    public boolean firstLoad = true;

    public SimpleListPresenterImpl(SimpleListContract.SimpleListView simpleListView, SimpleListContract.DataLoader dataLoader) {
        Logger.info("SimpleListFragment", "new SimpleListPresenter");
        // Both calls hand this presenter to the view side. The loader is stored only afterwards,
        // so a load triggered from inside these calls would find dataLoader still null.
        simpleListView.bindPresenter(this, simpleListView);
        simpleListView.setPresenter(this);
        this.dataLoader = dataLoader;
    }

    // Static accessors to the bound view, used by the load callback.
    public static MvpView viewForSuccessCheck(SimpleListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView viewForSuccessActive(SimpleListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView viewForSuccess(SimpleListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView viewForErrorCheck(SimpleListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView viewForErrorActive(SimpleListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView viewForError(SimpleListPresenterImpl presenter) {
        return presenter.view;
    }

    @Override // simplelist.SimpleListContract.SimpleListPresenter
    public void loadPage(boolean refresh, String pageName, Bundle bundle) {
        if (this.firstLoad) {
            setLoading(true);
        }
        // Each call gets its own callback that captures this call's refresh flag, so overlapping
        // loads each report with the flag they were started with.
        this.dataLoader.loadData(new SimpleListPresenterLoadCallback(this, refresh), refresh, pageName, bundle);
    }
}
