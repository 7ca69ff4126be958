/*
 * Bridges the load-more hook to the fragment it was built with.
 */
package simplelist;

import com.gardenor.card.framework.simplelist.SimpleListFragment;

import app.ui.loadmore.LoadMoreListener;

public class SimpleListLoadMoreListener implements LoadMoreListener {
    public final SimpleListFragment fragment;

    public SimpleListLoadMoreListener(SimpleListFragment simpleListFragment) {
        this.fragment = simpleListFragment;
    }

    @Override // app.ui.loadmore.LoadMoreListener
    public void onLoadMore() {
        // Delegates to the fragment's requestFirstPage. The listener keeps no paging state of its
        // own.
        this.fragment.requestFirstPage();
    }
}
