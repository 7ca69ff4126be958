/*
 * Gives the feedback registry the current position from CityLocationManager as a two-element
 * array, with longitude at index 0 and latitude at index 1.
 */
package app.settings.actions;

import city.location.CityLocationManager;
import omega.registry.OmegaRegistry;

public class LocationProvider implements OmegaRegistry.LocationProvider {

    public final SettingPresenter presenter;

    public LocationProvider(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public double[] getLocation() {
        return new double[]{CityLocationManager.getInstance().getLongitude(),
                CityLocationManager.getInstance().getLatitude()};
    }
}
