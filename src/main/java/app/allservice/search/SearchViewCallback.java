/*
 * SearchView implementation, using raw types, in which only clear has an effect: it finishes the
 * activity given to the constructor. Focus changes, suggestions, results, filtered results,
 * history and the empty state leave the screen unchanged.
 */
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
    public void setFocused(boolean focused) {
    }

    @Override
    public void showSuggestions(String keyword, List items, List records) {
    }

    @Override
    public void showResults(String keyword, List items, List records) {
    }

    @Override
    public void showFilteredResults(String keyword, List items, List records) {
    }

    @Override
    public void showHistory(String keyword, List records) {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void clear() {
        activity.finish();
    }
}
