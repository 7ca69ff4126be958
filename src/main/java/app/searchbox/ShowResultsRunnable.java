package app.searchbox;

import com.garmetro.garvilix.searchbox.framework.Record;
import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

import java.util.List;

/** Hands the saved records, loaded in the background, to the screen on the UI thread. */
public class ShowResultsRunnable implements Runnable {
    public final SearchLoadTask task;
    public final List<Record> records;

    public ShowResultsRunnable(SearchLoadTask task, List<Record> records) {
        this.task = task;
        this.records = records;
    }

    @Override
    public void run() {
        SearchView listener = SearchBoxBarView.getQueryResultListener(task.searchBar);
        if (listener != null && records != null) {
            listener.onExtraResult(task.searchBar.searchText, null, records);
        }
    }
}
