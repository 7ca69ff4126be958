/*
 * Click handler on the footer in the load-failed state: setState(1) shows the loading view and
 * calls the load-more listener again.
 */
package app.ui.loadmore;

import android.view.View;

public class LoadMoreClickListener implements View.OnClickListener {
    public final DefaultLoadMoreView loadMoreView;
    public LoadMoreClickListener(DefaultLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onClick(View v) {
        loadMoreView.setState(1);
    }
}
