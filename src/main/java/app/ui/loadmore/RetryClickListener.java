/*
 * Handles the error view's retry button. setState(6) calls the refresh listener, or the load-more
 * listener when no refresh listener is set.
 */
package app.ui.loadmore;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final DefaultLoadMoreView loadMoreView;
    public RetryClickListener(DefaultLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onClick(View v) {
        loadMoreView.setState(6);
    }
}
