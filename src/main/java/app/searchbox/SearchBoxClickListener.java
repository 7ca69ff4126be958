package app.searchbox;

import android.view.View;

import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

/** The search box's cancel button: the screen is told that the search is closed. */
public class SearchBoxClickListener implements View.OnClickListener {
    public final SearchBoxBarView searchBar;

    public SearchBoxClickListener(SearchBoxBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        SearchView listener = SearchBoxBarView.getQueryResultListener(searchBar);
        if (listener != null) {
            listener.onClose();
        }
    }
}
