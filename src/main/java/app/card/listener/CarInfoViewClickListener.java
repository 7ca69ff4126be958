/*
 * On click, opens the car center page for the bound car item by its plate number and records a
 * viewCar statistic on the home page, carInfo module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

public class CarInfoViewClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;
    public final CarInfoItem item;

    public CarInfoViewClickListener(FeedCarsAdapter adapter, CarInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The route, parameter and tracking values match CarInfoClickListener and
        // CarInfoCenterClickListener, so clicks from all three report as the same viewCar element.
        ServiceRegistry.getRouter().build("/priteren/car_center")
                .withParam("plate_no", item.plateNo)
                .navigate();

        StatisticTracker.newBuilder()
                .page("home")
                .module("carInfo")
                .element((Object) "viewCar")
                .report();
    }
}
