/*
 * Runs after every edit of the search bar's input: it stores the trimmed text on the bar, gathers
 * the bar's item and record lists, and reports one of three outcomes to the bar's listener.
 */
package app.searchbox;

import android.text.Editable;
import android.text.TextWatcher;

import com.garmetro.garvilix.searchbox.framework.Record;
import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

import java.util.List;

/**
 * Follows the typed text: no text gives the screen the data source's whole list, text gives the
 * items that match it (none: the saved records alone), with the saved records either way.
 */
public class SearchBoxHolder implements TextWatcher {
    public final SearchBoxBarView searchBar;

    public SearchBoxHolder(SearchBoxBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // Stored before the listener check, so the bar's text stays current even with no listener.
        searchBar.searchText = keyword;
        SearchView listener = SearchBoxBarView.getQueryResultListener(searchBar);
        if (listener == null) {
            return;
        }
        // Either source may be null, and its list is then passed on as null.
        List<Searchable> items = searchBar.historyList == null ? null : searchBar.historyList.getItems(searchBar.intent);
        List<Record> records = searchBar.recordList == null ? null : searchBar.recordList.getItems(null);
        if (keyword.isEmpty()) {
            listener.onDefaultResult(keyword, items, records);
            return;
        }
        listener.onSearching();
        List<Searchable> matched = searchBar.suggestionProvider.match(keyword, items);
        // A null or empty match sends only the records through onRecords instead of an empty
        // result.
        if (matched == null || matched.isEmpty()) {
            listener.onRecords(keyword, records);
            return;
        }
        listener.onSearchResult(keyword, matched, records);
    }
}
