/*
 * Click handler that finishes the city picker activity, closing it without reporting a city.
 */
package app.cityselect;

import android.view.View;

import com.garvilix.cityselector.CitySelectActivity;

public class CloseClickListener implements View.OnClickListener{
    public final CitySelectActivity activity;
    public CloseClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
