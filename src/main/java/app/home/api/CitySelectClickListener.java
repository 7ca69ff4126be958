/*
 * Opens the city selector route from the home top bar, passing the fixed provider number and the
 * current city as the old city. Then it reports a click on the city element under module home and
 * container topBar.
 */
package app.home.api;

import android.content.Context;
import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;

import app.tracking.StatisticTracker;
import sdk.router.api.Router;

public class CitySelectClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CitySelectClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router.build("/cityselector/selectcity")
                .putExtra("providerName", 100004)
                .putExtra("oldCity", HomeFragment.getCurrentCity(fragment))
                .start((Context) fragment.getActivity());

        StatisticTracker.newBuilder()
                .module("home")
                .container("topBar")
                .element((Object) "city")
                .report();
    }
}
