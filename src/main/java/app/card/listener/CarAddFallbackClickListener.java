/*
 * Click handler that navigates to the add-car route with scene type 1 and the car item's plate
 * number, and then conditionally records an "incomplete" statistic for the home car-info zone.
 */
package app.card.listener;

import android.view.View;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;

public class CarAddFallbackClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;
    public final CarInfoItem item;
    public final WzCarInfo info;

    public CarAddFallbackClickListener(FeedCarsAdapter adapter, CarInfoItem item, WzCarInfo info) {
        this.adapter = adapter;
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build("/priteren/add")
            .withParam("sceneType", 1).withParam("plate_no", item.plateNo).navigate();
        // Logging depends on info.isSuccess(). A failed car-info result still opens the add screen
        // but skips the statistic.
        if (info.isSuccess()) {
            StatisticTracker.newBuilder().page("home").zone("carInfo").action((Object) "incomplete").report();
        }
    }
}
