package app.searchbox;

import com.garmetro.garvilix.searchbox.framework.Record;

import java.util.List;

/**
 * What the search box tells the screen that shows its answers: the items matching a query, the
 * default list, the saved records, searching, focus and close. The city picker's listener takes
 * them under the search box's names (on...); the all-services screen's listeners are written
 * under the show... names, which the search box's calls reach through the defaults here.
 */
public interface SearchView<T> {

    default void onSearchResult(String keyword, List<T> items, List<Record> records) {
        showSuggestions(keyword, items, records);
    }

    default void onDefaultResult(String keyword, List<T> items, List<Record> records) {
        showResults(keyword, items, records);
    }

    default void onExtraResult(String keyword, List items, List<Record> records) {
        showHistory(keyword, records);
    }

    /** The saved records, once loaded: the screen rebuilds its history from them. */
    default void onRecords(String keyword, List<Record> records) {
        showFilteredResults(keyword, null, records);
    }

    /** A search starts; the all-services screen shows nothing for it. */
    default void onSearching() {
    }

    default void onFocusChange(boolean hasFocus) {
        setFocused(hasFocus);
    }

    default void onClose() {
        clear();
    }

    /** The data source has nothing to search in. */
    default void onNoResult() {
        showEmptyState();
    }

    default void showSuggestions(String keyword, List<T> items, List<Record> records) {
    }

    default void showResults(String keyword, List<T> items, List<Record> records) {
    }

    default void showFilteredResults(String keyword, List<T> items, List<Record> records) {
    }

    default void showHistory(String keyword, List<Record> records) {
    }

    default void showEmptyState() {
    }

    default void setFocused(boolean focused) {
    }

    default void clear() {
    }
}
