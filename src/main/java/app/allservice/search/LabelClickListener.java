/*
 * Handles taps on service labels inside a category row. It hands the tapped ServiceItem to
 * AllServiceActivity.onServiceSelected, then reports a service event for the search page when the
 * item has a link.
 */
package app.allservice.search;

import android.widget.TextView;

import com.didichuxing.cube.widget.egggradle.LabelsView;
import com.garmetro.garvilix.app.allservice.AllServiceActivity;

import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import app.util5.StringUtils;

public class LabelClickListener implements LabelsView.b_2 {

    public final StableEntryAdapter adapter;

    public LabelClickListener(StableEntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(TextView label, Object data, int position) {
        // Labels whose data is not a ServiceItem are ignored, so neither selection nor tracking
        // happens for them.
        if (!(data instanceof ServiceItem)) {
            return;
        }
        AllServiceActivity.onServiceSelected(adapter.task.activity, data);
        ServiceItem item = (ServiceItem) data;

        //所有可点击的需要埋点
        if (!StringUtils.isBlank(item.url)) {
            // StableEntryAdapter.convert stamped categoryIndex and categoryName on the item, and
            // LoadServicesTask or SearchQueryListener set its index. The event therefore carries
            // both the row and the label's place.
            StatisticTracker.newBuilder().setPage("search")
                    .setBlock("service")
                    .setBlockIndex(item.categoryIndex)
                    .addItem(new ExposureItem().putParam("cateName", item.categoryName)
                            .putParam("buId", item.buID)
                            .putParam("buName", item.title)
                            .setDispRank(item.index))
                    .report();
        }
    }
}
