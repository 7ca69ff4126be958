/*
 * Click handler for a car entry: it navigates to the car center route with the car's plate number
 * as the plate_no parameter and then logs a viewCar event for the home page's carInfo module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

public class CarInfoClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;
    public final CarInfoItem item;

    public CarInfoClickListener(FeedCarsAdapter adapter, CarInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item must be non-null by the time of a click, since its plateNo is read here before
        // any report is sent.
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
