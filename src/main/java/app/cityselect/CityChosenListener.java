/*
 * Bridges the fragment's selection callback to the activity, dispatching the chosen city through
 * the activity.
 */
package app.cityselect;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.CityFragment;
import com.garvilix.cityselector.CitySelectActivity;

public class CityChosenListener implements CityFragment.SelectListener {
    public final CitySelectActivity activity;
    public CityChosenListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(City city) {
        // A null selection is replaced by whatever the activity's city provider returns, so
        // dispatch gets that fallback instead of null from this path.
        City brief = city == null ? CitySelectActivity.getCityFromProvider(activity)
                : city;
        CitySelectActivity.dispatchCitySelected(activity, brief);
    }
}
