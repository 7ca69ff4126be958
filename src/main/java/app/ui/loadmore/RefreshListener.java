/*
 * Called when the footer enters state 6, taking priority over the load-more listener.
 */
package app.ui.loadmore;

public interface RefreshListener {
    public void onRefresh();
}
