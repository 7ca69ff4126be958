/*
 * Called when the footer enters state 1, or state 6 without a refresh listener.
 */
package app.ui.loadmore;

public interface LoadMoreListener {
    public void onLoadMore();
}
