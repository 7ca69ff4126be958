/*
 * Opens the all-services search route from the fragment's activity. It then reports a click on the
 * search element under module home and container topBar, the same reporting used by the city and
 * scan buttons.
 */
package app.home.api;

import android.content.Context;
import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;

import app.tracking.StatisticTracker;
import sdk.router.api.Router;

public class SearchClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router.build("/allservice/search").start((Context) fragment.getActivity());

        StatisticTracker.newBuilder()
                .module("home")
                .container("topBar")
                .element((Object) "search")
                .report();
    }
}
