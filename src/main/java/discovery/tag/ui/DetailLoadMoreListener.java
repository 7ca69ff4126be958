/*
 * Load-more listener for the tag detail screen that requests the news page given by the fragment's
 * currentPage for its tag; currentPage is not advanced here.
 */
package discovery.tag.ui;

import app.ui.loadmore.LoadMoreListener;

import com.didichuxing.didiam.bizdiscovery.tag.DiscoveryTagDetailFragment;

/**
 * 加载更多分页
 */
public class DetailLoadMoreListener implements LoadMoreListener {
    public final DiscoveryTagDetailFragment fragment;

    public DetailLoadMoreListener(DiscoveryTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        DiscoveryTagDetailFragment.getPresenter(this.fragment).loadNews(fragment.tag.tagId,
                fragment.currentPage);
    }
}
