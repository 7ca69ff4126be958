/*
 * Runs through the search bar's post when a search produced no items. It calls onNoResult on the
 * bar's query result listener, and skips the call when no listener is set.
 */
package app.searchbox;

import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

public class HideSearchRunnable implements Runnable {
    public final SearchDisplayTask task;

    public HideSearchRunnable(SearchDisplayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (SearchBoxBarView.getQueryResultListener(task.searchBar) != null) {
            SearchBoxBarView.getQueryResultListener(task.searchBar).onNoResult();
        }
    }
}
