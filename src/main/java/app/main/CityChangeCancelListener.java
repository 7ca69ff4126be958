/*
 * Handles the cancel button of the city-change prompt by logging a "cancel" click on the home
 * page's city-change popup element; the selected city is left as it is.
 */
package app.main;

import android.view.View;

import app.tracking.StatisticTracker;

import com.garvilix.nav.R;

public class CityChangeCancelListener implements android.view.View.OnClickListener {

    public final LocationResultListener owner;

    public CityChangeCancelListener(LocationResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The activity is reached through two hops: this listener's LocationResultListener, then
        // that listener's LocationTask.
        StatisticTracker.newBuilder(owner.owner.activity)
                .page(R.string.home)
                .element(R.string.cityChangeWarnPopup)
                .label((Object) "cancel")
                .commit();
    }
}
