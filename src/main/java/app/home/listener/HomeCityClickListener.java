package app.home.listener;

import android.view.View;

import com.garmetro.garvilix.home.view.HomeTopView;

import app.tracking.StatisticTracker;
import sdk.router.api.Router;

/**
 * The city label of the home top bar opens the city selector with the shown city, as the home
 * feed's city button does.
 */
public class HomeCityClickListener implements View.OnClickListener {

    public final HomeTopView view;

    public HomeCityClickListener(HomeTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Router.build("/cityselector/selectcity")
                .putExtra("providerName", 100004)
                .putExtra("oldCity", HomeTopView.getCity(view))
                .start(view.getContext());

        StatisticTracker.newBuilder()
                .module(HomeTopView.getType(view))
                .container("topBar")
                .element((Object) "city")
                .report();
    }
}
