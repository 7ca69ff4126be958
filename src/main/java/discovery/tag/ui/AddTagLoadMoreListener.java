/*
 * Each time onLoadMore fires, this calls the AddTagFragment's loadTags, leaving all paging
 * decisions to the fragment.
 */
package discovery.tag.ui;

import com.didichuxing.didiam.bizdiscovery.tag.AddTagFragment;

import app.ui.loadmore.LoadMoreListener;

public class AddTagLoadMoreListener implements LoadMoreListener {
    public final AddTagFragment fragment;

    public AddTagLoadMoreListener(AddTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadTags();
    }
}
