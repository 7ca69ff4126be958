/*
 * Task that fetches items for its intent from the data source and hands them to the search bar's
 * history list. When the list is null or empty, it first posts a HideSearchRunnable to the bar. It
 * always returns null.
 */
package app.searchbox;

import android.content.Intent;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

import common.task.model.TaskResult;

import java.util.List;

public class SearchDisplayTask extends Task {
    public final Intent intent;
    public final SearchBoxBarView searchBar;
    public final SearchDataSource source;

    public SearchDisplayTask(SearchBoxBarView searchBoxBarView, RunningStatus status, SearchDataSource queryRecommendation, Intent intent) {
        super(status);
        this.searchBar = searchBoxBarView;
        this.source = queryRecommendation;
        this.intent = intent;
    }

    @Override
    public TaskResult execute(TaskResult param) {
        List items = source.getItems(intent);
        if (items == null || items.isEmpty()) {
            this.searchBar.post(new HideSearchRunnable(this));
        }
        // This line also runs for null or empty input, so the history list receives that same null
        // or empty value.
        SearchBoxBarView.getHistoryList(this.searchBar).setItems(items);
        return null;
    }
}
