/*
 * Hosts the city list for selection. It reads the previous city, current city, type and provider
 * code from the launch extras, then creates or reuses the list fragment and hands it the locally
 * known city and its listeners. A chosen city is broadcast on the default event bus, and an
 * insurance city is also posted as a separate cube object with an index lookup started. The
 * activity then closes.
 */
package com.garvilix.cityselector;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;
import com.garvilix.cube.adapter.location.InsuranceCity;

import app.router.ServiceRegistry;
import app.cityselect.CityChosenListener;
import app.cityselect.CityUpdateCallback;
import app.cityselect.CloseClickListener;
import app.cityselect.CurrentCityProvider;
import app.cityselect.InsuranceCityPoster;

import org.greenrobot.eventbus.EventBus;

@Router(path = "/cityselector/selectcity")
public class CitySelectActivity extends BaseActivity {
    public CityFragment fragment;
    public City oldCity;
    public City currentCity;
    public String cityType;
    /**
     * Provider code used when the launch extras lack providerName or there are no extras.
     */
    public int providerType = 100001;
    /**
     * Shared by all instances; receives the result of the city-index lookup after an insurance
     * city is chosen.
     */
    public static InsuranceCityDataProvider.CityIndexCallback dataProviderFactory = new InsuranceCityPoster();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        // Without extras the fields keep their defaults: null cities and type, and code 100001.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            oldCity = (City) getIntent().getExtras().getSerializable("oldCity");
            currentCity = (City) getIntent().getExtras().getSerializable("currCity");
            cityType = getIntent().getExtras().getString("cityType");
            providerType = getIntent().getExtras().getInt("providerName", 100001);

        }

        // The layout must be set before createFragment, which looks up and fills its container.
        setContentView(R.layout.activity_city_selector_container);

        fragment = createFragment(providerType);
    }

    private CityFragment createFragment(int provider) {
        // After recreation the fragment manager may already hold the fragment; it is reused, and
        // shown if hidden, instead of adding a second one.
        CityFragment cityFragment = findFragment(R.id.city_selector_container, CityFragment.class);
        if (cityFragment == null) {
            cityFragment = new CityFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cityOld", this.oldCity);
            cityFragment.setArguments(bundle);
            // Set before adding so onCreateView picks the matching data source.
            cityFragment.providerType = provider;
            addFragment(R.id.city_selector_container, cityFragment);
        } else if (cityFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(cityFragment).commit();
        }
        // Runs for both new and reused fragments, so the listeners and the current city always
        // point at this activity instance.
        cityFragment.setCurrentCity(loadLocalCity());
        cityFragment.setRetryListener(new CloseClickListener(this));
        cityFragment.setSelectListener(new CityChosenListener(this));
        cityFragment.setCurrentCityProvider(new CurrentCityProvider(this));
        return cityFragment;
    }

    /**
     * Builds a City from the city service. A negative id means no city yet, so the city is marked
     * not located, and a callback bound to this activity's lifecycle is registered with the
     * service.
     */
    private City loadLocalCity() {
        City city = new City();
        city.cityId = ServiceRegistry.getCityService().getCityId();
        city.name = ServiceRegistry.getCityService().getCityName();
        city.openBizForWrapper = ServiceRegistry.getCityService().isLocated();
        if (city.cityId < 0) {
            city.openBizForWrapper = false;
            ServiceRegistry.getCityService().bindLifecycle(new CityUpdateCallback(this, city));
        }
        return city;
    }

    /**
     * Posts the event first. For an insurance city it also posts a field-by-field copy as the cube
     * type and starts the index lookup by name. In every case it then finishes the activity.
     */
    private void postCitySelected(City city) {
        EventMsgSelectCity eventMsgSelectCity = new EventMsgSelectCity();
        eventMsgSelectCity.oldCity = oldCity;
        eventMsgSelectCity.newCity = city;
        eventMsgSelectCity.cityProviderType = providerType;
        EventBus.getDefault().post(eventMsgSelectCity);

        if (eventMsgSelectCity.newCity instanceof InsuranceCityDataProvider.InsuranceCity) {
            if (city != null) {
                InsuranceCityDataProvider.InsuranceCity insuranceCity = (InsuranceCityDataProvider.InsuranceCity) city;
                InsuranceCity cubeInsuranceCity = new InsuranceCity();
                cubeInsuranceCity.id = insuranceCity.id;
                cubeInsuranceCity.platFirstName = insuranceCity.platFirstName;
                cubeInsuranceCity.defaultInscompanyCode = insuranceCity.defaultInscompanyCode;
                cubeInsuranceCity.inscompanyCodes = insuranceCity.inscompanyCodes;
                cubeInsuranceCity.firstLetter = insuranceCity.firstLetter;
                cubeInsuranceCity.provinceId = insuranceCity.provinceId;
                cubeInsuranceCity.name = insuranceCity.name;
                EventBus.getDefault().post(cubeInsuranceCity);
            }

            InsuranceCityDataProvider.getInstance().queryCityIndexByName(eventMsgSelectCity.newCity.name, dataProviderFactory);
        }

        finish();
    }

    /**
     * Closes the soft keyboard using the decor view's window token after finishing.
     */
    @Override
    public void finish() {
        super.finish();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
    }

    public static City getCityFromProvider(CitySelectActivity activity) {
        return activity.loadLocalCity();
    }

    public static CityFragment getFragment(CitySelectActivity activity) {
        return activity.fragment;
    }

    public static void dispatchCitySelected(CitySelectActivity activity, City city) {
        activity.postCitySelected(city);
    }
}
