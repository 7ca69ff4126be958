/*
 * Refresh hook that asks the fragment it was built with to reload its page data.
 */
package simplelist;

import android.os.Bundle;

import com.gardenor.card.framework.simplelist.SimpleListFragment;

import app.ui.loadmore.RefreshListener;

public class SimpleListRefreshListener implements RefreshListener {
    public final SimpleListFragment fragment;

    public SimpleListRefreshListener(SimpleListFragment simpleListFragment) {
        this.fragment = simpleListFragment;
    }

    @Override // app.ui.loadmore.RefreshListener
    public void onRefresh() {
        // Passes a null Bundle, where the pull-to-refresh listener forwards the layout's one.
        this.fragment.loadPageData((Bundle) null);
    }
}
