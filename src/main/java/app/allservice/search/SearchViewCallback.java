package app.allservice.search;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;

import java.util.List;

import app.searchbox.SearchView;

/**
 * 搜索typeCallback
 */
public class SearchViewCallback implements SearchView {

    public final AllServiceActivity activity;

    public SearchViewCallback(AllServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFocused(boolean b) {
    }

    @Override
    public void showSuggestions(String s, List list, List list1) {
    }

    @Override
    public void showResults(String s, List list, List list1) {
    }

    @Override
    public void showFilteredResults(String s, List list, List list1) {
    }

    @Override
    public void showHistory(String s, List list) {
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * Only clear does anything: clearing the search view closes the whole activity. Every other
     * callback here ignores its arguments.
     */
    @Override
    public void clear() {
        activity.finish();
    }
}
