package app.searchbox;

import com.garmetro.garvilix.searchbox.framework.Record;

import java.util.List;

/**
 * What the search box tells the screen that shows its answers: the items matching a query, the
 * default list, the saved records, searching, focus and close.
 */
public interface SearchView<T> {

    void onSearchResult(String keyword, List<T> items, List<Record> records);

    void onDefaultResult(String keyword, List<T> items, List<Record> records);

    void onExtraResult(String keyword, List items, List<Record> records);

    void onRecords(String keyword, List<Record> records);

    void onSearching();

    void onFocusChange(boolean hasFocus);

    void onClose();

    /** The data source has nothing to search in. */
    void onNoResult();
}
