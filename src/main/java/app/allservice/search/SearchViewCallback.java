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
    public void onFocusChange(boolean b) {
    }

    @Override
    public void onSearchResult(String s, List list, List list1) {
    }

    @Override
    public void onDefaultResult(String s, List list, List list1) {
    }

    @Override
    public void onExtraResult(String s, List list, List list1) {
    }

    @Override
    public void onRecords(String s, List list) {
    }

    @Override
    public void onSearching() {
    }

    /**
     * Only close and no-result do anything: closing the search view closes the whole activity. Every other
     * callback here ignores its arguments.
     */
    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onNoResult() {
        // Nothing to search in: the empty header shows.
        if (AllServiceActivity.getEmptyHeaderView(activity) != null) {
            AllServiceActivity.getEmptyHeaderView(activity).setVisibility(android.view.View.VISIBLE);
        }
    }
}
