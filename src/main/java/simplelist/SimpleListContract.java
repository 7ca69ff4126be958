/*
 * Ties a paged list's view, presenter and loader together. The presenter's loadPage passes a
 * refresh flag, page name and bundle to DataLoader.loadData, and the loader's callback ends in the
 * view's showData or showError with that same refresh flag.
 */
package simplelist;

import android.os.Bundle;

import d.e.e.c.mvp.ContainerView;
import d.e.e.c.mvp.Presenter;
import d.e.e.c.mvp.RequestCallbacks;

public interface SimpleListContract {

    public interface DataLoader extends RequestCallbacks {
        void loadData(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String pageName, Bundle bundle);
    }

    public interface SimpleListPresenter extends Presenter<SimpleListView> {
        void loadPage(boolean refresh, String pageName, Bundle bundle);
    }

    public interface SimpleListView extends ContainerView {
        /**
         * The code and exception come straight from the loader's onError. The refresh flag tells
         * the view which kind of load failed.
         */
        void showError(int code, Exception exception, boolean refresh);

        void setPresenter(SimpleListPresenter simpleListPresenter);

        void showData(SimpleListData simpleListData, boolean refresh);
    }
}
