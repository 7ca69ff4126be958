/*
 * Receives one load's outcome for SimpleListPresenterImpl. It forwards the outcome to the bound
 * view only while a view is attached and isActive, so results that arrive after that are dropped.
 * Both paths pass the refresh flag captured at construction.
 */
package simplelist;

import d.e.e.c.mvp.RequestCallbacks;

public class SimpleListPresenterLoadCallback implements RequestCallbacks.Callback<SimpleListData> {
    public final SimpleListPresenterImpl presenter;
    public final boolean refresh;

    public SimpleListPresenterLoadCallback(SimpleListPresenterImpl simpleListPresenterImpl, boolean refresh) {
        this.presenter = simpleListPresenterImpl;
        this.refresh = refresh;
    }

    @Override // d.e.e.c.mvp.RequestCallbacks.Callback
    public void onSuccess(SimpleListData simpleListData) {
        // The null check comes first, so isActive is never called on a missing view.
        if (SimpleListPresenterImpl.viewForSuccessCheck(this.presenter) != null && ((SimpleListContract.SimpleListView) SimpleListPresenterImpl.viewForSuccessActive(this.presenter)).isActive()) {
            ((SimpleListContract.SimpleListView) SimpleListPresenterImpl.viewForSuccess(this.presenter)).showData(simpleListData, this.refresh);
        }
    }

    @Override // d.e.e.c.mvp.RequestCallbacks.Callback
    public void onError(int code, Exception exception) {
        // The same guard applies to errors, so an inactive view receives neither showData nor
        // showError.
        if (SimpleListPresenterImpl.viewForErrorCheck(this.presenter) != null && ((SimpleListContract.SimpleListView) SimpleListPresenterImpl.viewForErrorActive(this.presenter)).isActive()) {
            ((SimpleListContract.SimpleListView) SimpleListPresenterImpl.viewForError(this.presenter)).showError(code, exception, this.refresh);
        }
    }

    @Override // d.e.e.c.mvp.RequestCallbacks.Callback
    public void onFinish() {
        // release runs first and then firstLoad is cleared. After that, later loadPage calls no
        // longer call setLoading.
        this.presenter.release();
        this.presenter.firstLoad = false;
    }
}
