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

    /** Extra items with the saved records (the records loaded in the background come so). */
    default void onExtraResult(String keyword, List items, List<Record> records) {
        showFilteredResults(keyword, items, records);
    }

    /** Nothing matched the text: the screen shows its no-result view beside the saved records. */
    default void onRecords(String keyword, List<Record> records) {
        showHistory(keyword, records);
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
