/*
 * Starts the add-car flow from the home page, but only for a logged-in user; otherwise it asks the
 * account service to log in and stops.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

public class CarsAddClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;

    public CarsAddClickListener(FeedCarsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A logged-out click only triggers login, with no navigation and no addCar report, so the
        // user has to click again after logging in.
        if (!ServiceRegistry.getUserAccount().isLogin()) {
            ServiceRegistry.getUserAccount().login();
            return;
        }
        // sceneType 1 is what this home-page add entry sends; IncompleteCarClickListener sends 2
        // together with a plate number.
        ServiceRegistry.getRouter().build("/priteren/add")
                .withParam("sceneType", 1)
                .navigate();

        StatisticTracker.newBuilder()
                .page("home")
                .module("carInfo")
                .element((Object) "addCar")
                .report();
    }
}
