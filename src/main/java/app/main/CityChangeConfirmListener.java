/*
 * Handles the confirm button of the city-change prompt: it switches the activity to the located
 * city captured at construction, then logs a "confirm" click on the home page's city-change popup
 * element.
 */
package app.main;

import android.view.View;

import app.tracking.StatisticTracker;

import com.garvilix.cityselector.City;
import com.garvilix.nav.R;
import com.garmetro.garvilix.MainActivity;

public class CityChangeConfirmListener implements android.view.View.OnClickListener {

    public final LocationResultListener owner;

    public final City city;

    public CityChangeConfirmListener(LocationResultListener owner, City city) {
        this.owner = owner;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        // The city is applied before tracking, so a failure in the tracker does not undo the
        // switch.
        MainActivity.applyCity(owner.owner.activity, city);
        StatisticTracker.newBuilder(owner.owner.activity)
                .page(R.string.home)
                .element(R.string.cityChangeWarnPopup)
                .label((Object) "confirm")
                .commit();
    }
}
