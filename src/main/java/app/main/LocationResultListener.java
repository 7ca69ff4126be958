/*
 * Receives the located city and decides whether to apply it. A located id of zero or less is
 * replaced by the fixed fallback city 5. If the activity has no selected city yet, or it has id
 * -1, the located city is applied at once. If one is selected and its id differs, the change is
 * tracked and a confirm dialog is shown whose buttons go to CityChangeConfirmListener and
 * CityChangeCancelListener.
 */
package app.main;

import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.garvilix.cityselector.City;
import com.garvilix.nav.R;
import com.garmetro.garvilix.MainActivity;

import city.location.CityLocationInfo;
import city.location.CityLocationManager;
import app.tracking.StatisticTracker;

public class LocationResultListener implements CityLocationManager.CityLocationCallback {

    public final LocationTask owner;

    public LocationResultListener(LocationTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCityLocated(CityLocationInfo locationInfo) {
        // The fallback is written into locationInfo itself, so the caller's object is changed too.
        if (locationInfo.cityId <= 0L) {
            locationInfo.cityId = 5L;
            locationInfo.cityName = "\u676D\u5DDE";  // 杭州
        }
        City city = new City();
        city.cityId = locationInfo.cityId;
        city.name = locationInfo.cityName;
        // locationInfo.location must be non-null here, even when the id fell back to 5.
        city.longtitude = locationInfo.location.getLongitude();
        city.lantitude = locationInfo.location.getLatitude();
        city.openBizForWrapper = locationInfo.cityBizOpen;

        if (MainActivity.getSelectedCity(owner.activity) == null
                || MainActivity.getSelectedCity(owner.activity).cityId == -1L) {
            MainActivity.applyCity(owner.activity, city);
            return;
        }

        // Example: selected 5 and located 12 shows the dialog; located 5 again does nothing.
        if (city.cityId != MainActivity.getSelectedCity(owner.activity).cityId) {
            StatisticTracker.newBuilder(owner.activity)
                    .page(R.string.home)
                    .element(R.string.cityChangeWarnPopup)
                    .value(MainActivity.getSelectedTabType(owner.activity))
                    .commit();
            CommonDialogFragment.builder()
                    .setMessage("\u5F53\u524D\u5B9A\u4F4D\u57CE\u5E02\u662F" + city.name + "\u662F\u5426\u5207\u6362\uFF1F")  // "current city is X, switch?"
                    .setNegativeText("\u53D6\u6D88")   // cancel
                    .setPositiveText("\u5207\u6362")   // switch
                    .setPositiveListener(new CityChangeConfirmListener(this, city))
                    .setNegativeListener(new CityChangeCancelListener(this))
                    .show(owner.activity.getSupportFragmentManager(), "close");
        }
    }

    @Override
    public void onCityUnavailable(CityLocationInfo locationInfo) {
    }
}
