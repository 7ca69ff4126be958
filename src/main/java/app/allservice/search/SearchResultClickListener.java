/*
 * Handles taps on suggestion rows. It picks a ServiceItem from the service adapter, passes it to
 * AllServiceActivity.onServiceSelected, and reports a click event with the query this listener was
 * created for.
 */
package app.allservice.search;

import android.view.View;
import android.widget.AdapterView;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;

import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {

    public final SearchQueryListener queryListener;
    public final String searchWord;


    public SearchResultClickListener(SearchQueryListener queryListener, String query) {
        this.queryListener = queryListener;
        searchWord = query;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is capped at the adapter's count, then shifted down by one with a floor of
        // 0. With 10 items, position 3 picks item 2, position 0 picks item 0 and position 15 picks
        // item 9. The capped value is what gets reported as the rank.
        int index = Math.min(AllServiceActivity.getServiceAdapter(queryListener.task.activity).getCount(), position);
        ServiceItem item = (ServiceItem) AllServiceActivity.getServiceAdapter(queryListener.task.activity).getItem(Math.max(0, index - 1));
        AllServiceActivity.onServiceSelected(queryListener.task.activity, item);

        StatisticTracker.newBuilder().setPage("search")
                .setBlock("search")
                .setAction((Object) "click")
                .addItem(new ExposureItem().putParam("searchWord", searchWord)
                        .putParam("resultWord", item.title)
                        .putParam("toUrl", item.url)
                        .setDispRank(index))
                .report();
    }
}
