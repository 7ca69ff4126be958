/*
 * Launches the resultUrl of the bound WzCarInfo and reports a noBreak click on the home page's
 * carInfo module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

public class WzCarNoBreakClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;
    public final WzCarInfo info;

    public WzCarNoBreakClickListener(FeedCarsAdapter adapter, WzCarInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The route call is the same as in the break listener; only the tracked element, noBreak
        // instead of break, tells the two clicks apart in statistics.
        ServiceRegistry.getRouter().build(info.resultUrl).launch();
        StatisticTracker.newBuilder()
                .page("home")
                .module("carInfo")
                .element((Object) "noBreak")
                .report();
    }
}
