/*
 * Task that reads history items from the search bar's recorder and posts a ShowResultsRunnable
 * carrying them to the search edit text. A missing recorder gives null items, which are still
 * posted. A missing edit text ends the task without posting. The result is always null.
 */
package app.searchbox;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

import common.task.model.TaskResult;

import java.util.List;

public class SearchLoadTask extends Task {
    public final SearchBoxBarView searchBar;

    public SearchLoadTask(SearchBoxBarView searchBoxBarView, RunningStatus status) {
        super(status);
        this.searchBar = searchBoxBarView;
    }

    @Override
    public TaskResult execute(TaskResult param) {
        List items;
        if (SearchBoxBarView.getHistoryRecorder(this.searchBar) == null) {
            items = null;
        } else {
            items = SearchBoxBarView.getHistoryRecorder(this.searchBar).getItems(null);
        }
        if (SearchBoxBarView.getSearchEditText(this.searchBar) == null) {
            return null;
        }
        // The runnable receives both this task and the items, and it runs later through the edit
        // text's post.
        SearchBoxBarView.getSearchEditText(this.searchBar).post(new ShowResultsRunnable(this,items));
        return null;
    }
}
