/*
 * Click handler that opens the result URL carried by the car-info object and logs a "noBreak"
 * action for the home car-info zone.
 */
package app.card.listener;

import android.view.View;

import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;

public class CarInfoBreakClickListener implements View.OnClickListener {

    public final FeedCarsAdapter adapter;
    public final WzCarInfo info;

    public CarInfoBreakClickListener(FeedCarsAdapter adapter, WzCarInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The route is built directly from info.resultUrl with no login requirement, and
        // navigation runs before the statistic.
        ServiceRegistry.getRouter().build(info.resultUrl).open();
        StatisticTracker.newBuilder().page("home").zone("carInfo").action((Object) "noBreak").report();
    }
}
