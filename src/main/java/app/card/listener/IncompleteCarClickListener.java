/*
 * Handles a click on an incomplete car by opening the add-car route with sceneType 2 and the car's
 * plate number, then logs an incomplete event on the mine page's carInfo module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class IncompleteCarClickListener implements View.OnClickListener {
    public final FeedCarsAdapter2 adapter;
    public final CarInfoItem item;

    public IncompleteCarClickListener(FeedCarsAdapter2 adapter, CarInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Unlike the home-page add listeners, no login check runs before this navigation.
        ServiceRegistry.getRouter().build("/priteren/add")
                .withParam("sceneType", 2)
                .withParam("plate_no", item.plateNo)
                .navigate();
        StatisticTracker.newBuilder()
                .page("mine")
                .module("carInfo")
                .element((Object) "incomplete")
                .report();
    }
}
