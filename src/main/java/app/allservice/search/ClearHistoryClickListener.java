/*
 * Positive-button action of the delete-history dialog. When the activity has a search bar, it
 * passes the tapped entry's service titles to saveHistory, then removes the history row from the
 * category list and redraws it.
 */
package app.allservice.search;

import android.view.View;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;

public class ClearHistoryClickListener implements View.OnClickListener {

    public final DeleteHistoryClickListener deleteListener;

    public ClearHistoryClickListener(DeleteHistoryClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (AllServiceActivity.getSearchBar(deleteListener.adapter.task.activity) != null) {
            AllServiceActivity.getSearchBar(deleteListener.adapter.task.activity).saveHistory(deleteListener.entry.getServiceTitles());
            // The row removed is the activity's current entry, the single history row that
            // SearchQueryListener maintains.
            AllServiceActivity.getCategoryAdapter(deleteListener.adapter.task.activity).removeItem(AllServiceActivity.getCurrentEntry(deleteListener.adapter.task.activity));
            AllServiceActivity.getCategoryAdapter(deleteListener.adapter.task.activity).notifyDataSetChanged();
        }
    }
}
