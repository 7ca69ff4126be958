/*
 * Pull-to-refresh hook. It logs the fragment, its page name and its presenter, then asks the
 * fragment to reload its page data with the bundle the refresh layout supplies.
 */
package simplelist;

import android.os.Bundle;

import com.didichuxing.cube.widget.refresh.ClassicRefreshLayout;
import com.gardenor.card.framework.simplelist.SimpleListFragment;

import app.util4.Logger;

public class SimpleListPullRefreshListener implements ClassicRefreshLayout.OnRefreshListener {
    public final SimpleListFragment fragment;

    public SimpleListPullRefreshListener(SimpleListFragment simpleListFragment) {
        this.fragment = simpleListFragment;
    }

    @Override // com.didichuxing.cube.widget.refresh.ClassicRefreshLayout.OnRefreshListener
    public void onRefresh(Bundle bundle) {
        Logger.info("SimpleListFragment", "this=" + this.fragment + " mPageName=" + this.fragment.pageName + " onRefresh onRefresh mSimpleListPresenter=" + SimpleListFragment.getPresenter(this.fragment));
        // Unlike SimpleListRefreshListener, this passes the layout's bundle through instead of
        // null.
        this.fragment.loadPageData(bundle);
    }
}
