/*
 * Opens the city picker for insurance cities and hands the chosen city back to the caller.
 * selectCity stores the listener weakly and navigates to the picker. A city later posted on the
 * EventBus arrives in onCitySelect on the main thread, which calls the listener at most once and
 * then forgets it.
 */
package app.cityselect;

import app.router.ServiceRegistry;
import app.router.spi.CityService;

import com.garvilix.cube.adapter.location.InsuranceCity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceCitySelector {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    public volatile static InsuranceCitySelector instance;
    public WeakReference<CityService.CityListener> callbackRef;

    public InsuranceCitySelector() {
        // Registers once, when the single instance is created, so posted cities reach it from then
        // on.
        EventBus.getDefault().register(this);
    }

    public static InsuranceCitySelector getInstance(){
        if (instance == null) {
            synchronized (InsuranceCitySelector.class) {
                if (instance == null) {
                    instance = new InsuranceCitySelector();
                }
            }
        }
        return instance;
    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onCitySelect(InsuranceCity city){
        // The listener is held weakly: its caller keeps it while the picker is open.
        if (callbackRef != null) {
            CityService.CityListener listener = callbackRef.get();
            if (listener != null) {
                listener.onCity(city);
            }
        }
        // Cleared even when the listener has been collected, so a later event with no new
        // selectCity call is ignored.
        callbackRef = null;
    }

    public void selectCity(CityService.CityListener<InsuranceCity> listener) {
        // A new call replaces any pending listener, so only the latest caller is answered.
        callbackRef = new WeakReference<CityService.CityListener>(listener);
        // Login is required before the picker opens, and the provider type is passed as an int
        // under the providerName key.
        ServiceRegistry.getRouter()
                .build("/cityselector/selectcity")
                .withParam("providerName", CitySelectorConstants.CITY_TYPE_2)
                .requireLogin(true)
                .navigate();
    }

}
