/*
 * Supplies the fragment with a city by asking the activity's own provider. The confirm button uses
 * a fragment provider to fill in a missing current city.
 */
package app.cityselect;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.CityFragment;
import com.garvilix.cityselector.CitySelectActivity;

public class CurrentCityProvider implements CityFragment.CityProvider{
    public final CitySelectActivity activity;
    public CurrentCityProvider(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public City provideCity() {
        return CitySelectActivity.getCityFromProvider(activity);
    }
}
