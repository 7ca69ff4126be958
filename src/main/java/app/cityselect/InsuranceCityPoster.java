/*
 * Receives an insurance city lookup result and copies its fields, plus the given status, into the
 * event-bus city type. It then posts that city on the default EventBus, where
 * InsuranceCitySelector hands it to its waiting listener.
 */
package app.cityselect;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;
import com.garvilix.cube.adapter.location.InsuranceCity;

import org.greenrobot.eventbus.EventBus;

public final class InsuranceCityPoster  implements InsuranceCityDataProvider.CityIndexCallback {
    @Override public void onResult(InsuranceCityDataProvider.InsuranceCity city,
            int status) {
        final InsuranceCity insuranceCity = new InsuranceCity();
        insuranceCity.id = city.id;
        insuranceCity.platFirstName = city.platFirstName;
        // The status comes from the callback argument, not from the source city.
        insuranceCity.cityStatus = status;
        insuranceCity.defaultInscompanyCode = city.defaultInscompanyCode;
        insuranceCity.inscompanyCodes = city.inscompanyCodes;
        insuranceCity.firstLetter = city.firstLetter;
        insuranceCity.provinceId = city.provinceId;
        EventBus.getDefault().post(insuranceCity);
    }
}
