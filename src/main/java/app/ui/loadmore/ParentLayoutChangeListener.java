package app.ui.loadmore;

import android.view.View;

/**
 * Matches the error view to the parent again whenever the parent's laid-out size changes.
 */
public class ParentLayoutChangeListener implements View.OnLayoutChangeListener {
    public final DefaultLoadMoreView loadMoreView;

    public ParentLayoutChangeListener(DefaultLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            loadMoreView.resizeErrorView();
        }
    }
}
