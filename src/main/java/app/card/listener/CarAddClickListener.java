/*
 * Click handler that opens the add-car screen for a listed car, passing scene type 1 and the
 * item's plate number, and then may log an "incomplete" action for the home car-info zone.
 */
package app.card.listener;

import android.view.View;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;

public class CarAddClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;
    public final CarInfoItem item;
    public final WzCarInfo info;

    public CarAddClickListener(FeedCarsAdapter adapter, CarInfoItem item, WzCarInfo info) {
        this.adapter = adapter;
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build("/priteren/add")
            .withParam("sceneType", 1).withParam("plate_no", item.plateNo).navigate();
        // The statistic is reported only when the car-info result is a success. Otherwise
        // navigation still happens but nothing is logged.
        if (info.isSuccess()) {
            StatisticTracker.newBuilder().page("home").zone("carInfo").action((Object) "incomplete").report();
        }
    }
}
