/*
 * Resizes the footer's error view to the parent list each time the error view attaches to a
 * window, so it matches the parent's size at that moment; detaching does nothing.
 */
package app.ui.loadmore;

import android.view.View;

public class ErrorViewAttachListener implements View.OnAttachStateChangeListener {
    public final DefaultLoadMoreView loadMoreView;
    public ErrorViewAttachListener(DefaultLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        loadMoreView.resizeErrorView();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // no need to handle when detached
    }
}
