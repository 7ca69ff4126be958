/*
 * Drives the results list from the search bar's callbacks by switching the list view between two
 * adapters. One is the category adapter, topped by a deletable search-history row rebuilt from the
 * records. The other is the service adapter, filled with suggestions for the typed text. The
 * history row is one StableEntry kept on the activity as its current entry and reused across
 * calls. Row taps are handled only while suggestions are shown.
 */
package app.allservice.search;

import android.text.TextUtils;
import android.view.View;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;
import com.garmetro.garvilix.app.allservice.StableEntry;
import com.garmetro.garvilix.searchbox.framework.Record;

import java.util.ArrayList;
import java.util.List;

import app.searchbox.SearchView;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class SearchQueryListener implements SearchView<ServiceItem> {

    public final SearchListenerTask task;

    public SearchQueryListener(SearchListenerTask task) {
        this.task = task;
    }

    @Override
    public void clear() {
        task.activity.finish();
    }

    @Override
    public void showResults(String query, List<ServiceItem> services, List<Record> records) {
        // Without a list view there is nothing to redraw, so the history row is not rebuilt
        // either.
        if (AllServiceActivity.getResultListView(task.activity) == null) {
            return;
        }
        // The history row is refreshed before the category adapter is reattached, so the list
        // shows it at the top.
        showHistory(records);

        AllServiceActivity.getResultListView(task.activity).setAdapter(AllServiceActivity.getCategoryAdapter(task.activity));
        // the suggestions' tap listener stays with the suggestions: a category heading opens nothing
        AllServiceActivity.getResultListView(task.activity).setOnItemClickListener(null);
        AllServiceActivity.getCategoryAdapter(task.activity).notifyDataSetChanged();
        AllServiceActivity.getEmptyHeaderView(task.activity).setVisibility(View.GONE);
    }

    @Override
    public void showFilteredResults(String query, List<ServiceItem> services, List<Record> records) {
        showHistory(records);
    }

    /**
     * Builds history labels from the records, skipping blank ones. The array is sized to all
     * records, so skipped records leave null slots at its end: records a, blank, b give a, b and
     * one trailing null.
     */
    private ServiceItem[] toServiceArray(List<Record> records) {
        List<ServiceItem> list = new ArrayList<>();
        for (Record record : records) {
            if (TextUtils.isEmpty(record.theRecordString)) {
                continue;
            }
            ServiceItem item = new ServiceItem(record.theRecordString, record.theRecordStringSpell);
            list.add(item);
            // indexOf finds the item just appended, because ServiceItem keeps Object's identity
            // equality. Each kept item's index is therefore its place in the list.
            item.index = list.indexOf(item);
        }
        return list.toArray(new ServiceItem[records.size()]);
    }

    @Override
    public void showSuggestions(String query, List<ServiceItem> services, List<Record> records) {
        if (AllServiceActivity.getResultListView(task.activity) == null) {
            return;
        }

        AllServiceActivity.getEmptyHeaderView(task.activity).setVisibility(View.GONE);
        // The service adapter's contents are replaced with the current suggestions before it is
        // attached to the list.
        AllServiceActivity.getServiceAdapter(task.activity).clear();
        AllServiceActivity.getServiceAdapter(task.activity).addAll(services);
        AllServiceActivity.getResultListView(task.activity).setAdapter(AllServiceActivity.getServiceAdapter(task.activity));

        // The click listener captures this query so that the click event can report the search
        // word.
        AllServiceActivity.getResultListView(task.activity).setOnItemClickListener(new SearchResultClickListener(this, query));
        AllServiceActivity.getServiceAdapter(task.activity).notifyDataSetChanged();

        //input统计
        StatisticTracker.newBuilder().setPage("search")
                .setBlock("search")
                .setAction((Object) "input")
                .addItem(new ExposureItem().putParam("searchWord", query)
                        .putParam("searchResult", services.size()))
                .report();
    }

    @Override
    public void setFocused(boolean b) {

    }

    @Override
    public void showHistory(String query, List<Record> records) {
        if (AllServiceActivity.getResultListView(task.activity) == null) {
            return;
        }
        // Takes the history row off the category list and shows the empty header above the
        // categories.
        AllServiceActivity.getCategoryAdapter(task.activity).removeItem(AllServiceActivity.getCurrentEntry(task.activity));
        AllServiceActivity.getEmptyHeaderView(task.activity).setVisibility(View.VISIBLE);
        AllServiceActivity.getResultListView(task.activity).setAdapter(AllServiceActivity.getCategoryAdapter(task.activity));
        // the suggestions' tap listener stays with the suggestions: a category heading opens nothing
        AllServiceActivity.getResultListView(task.activity).setOnItemClickListener(null);
    }

    @Override
    public void showEmptyState() {

    }

    private void showHistory(List<Record> records) {
        // Needs the category adapter and at least one record; otherwise any existing history row
        // stays as it is.
        if (AllServiceActivity.getCategoryAdapter(task.activity) == null) {
            return;
        }
        if (records == null || records.isEmpty()) {
            return;
        }
        // The first call creates the history entry. Later calls remove it from the adapter first,
        // so adding it back at the top does not list it twice.
        if (AllServiceActivity.getCurrentEntry(task.activity) == null) {
            AllServiceActivity.setCurrentEntry(task.activity, new StableEntry());
        } else {
            AllServiceActivity.getCategoryAdapter(task.activity).removeItem(AllServiceActivity.getCurrentEntry(task.activity));
        }

        // Marking the entry deletable makes StableEntryAdapter show the delete icon on this row,
        // and maxLine limits its labels to two lines.
        AllServiceActivity.getCurrentEntry(task.activity).canBeDelete = true;
        AllServiceActivity.getCurrentEntry(task.activity).maxLine = 2;
        AllServiceActivity.getCurrentEntry(task.activity).categoryName = "搜索历史";
        AllServiceActivity.getCurrentEntry(task.activity).setServiceList(toServiceArray(records));
        AllServiceActivity.getCategoryAdapter(task.activity).addFirst(AllServiceActivity.getCurrentEntry(task.activity));
        AllServiceActivity.getCategoryAdapter(task.activity).notifyDataSetChanged();
    }
}
