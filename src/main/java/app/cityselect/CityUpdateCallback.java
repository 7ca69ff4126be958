/*
 * Lifecycle callback that, on start, fills the given city with the located city id and name and
 * sets it as the fragment's current city. The city is only changed while the activity's fragment
 * exists, is added and is not detached.
 */
package app.cityselect;

import app.priteren.lifecycle.PriteRenLifecycle;
import app.router.ServiceRegistry;
import city.location.CityLocationManager;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.CitySelectActivity;

public class CityUpdateCallback implements PriteRenLifecycle {
    public final CitySelectActivity activity;
    public final City city;

    public CityUpdateCallback(CitySelectActivity activity, City city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void start() {
        if(CitySelectActivity.getFragment(activity) != null
                && CitySelectActivity.getFragment(activity).isAdded()
                && !CitySelectActivity.getFragment(activity).isDetached()) {
                // The passed-in city object is changed in place, so any other holder of it sees
                // the new values.
                city.cityId = CityLocationManager.getInstance().getCityId();
                city.name = CityLocationManager.getInstance().getCityName();
                // openBizForWrapper follows whether the city service reports a located position.
                if(ServiceRegistry.getCityService().isLocated()) {
                    city.openBizForWrapper = true;
                }
                else {
                    city.openBizForWrapper = false;
                }
            CitySelectActivity.getFragment(activity).setCurrentCity(city);
        }
    }


    @Override
    public void stop() {

    }
}
