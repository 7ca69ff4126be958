package app.searchbox;

import android.view.View;

import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

/** Tells the screen when the search box's input gains or loses the focus. */
public class SearchBoxFocusListener implements View.OnFocusChangeListener {
    public final SearchBoxBarView searchBar;

    public SearchBoxFocusListener(SearchBoxBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        SearchView listener = SearchBoxBarView.getQueryResultListener(searchBar);
        if (listener != null) {
            listener.onFocusChange(hasFocus);
        }
    }
}
