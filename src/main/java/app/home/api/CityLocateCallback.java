/*
 * Handles the location result that HomeCityLoadTask requests when there is no usable current city.
 * A failure destroys the view and, if the fragment is still active, shows a network error or the
 * recommend state depending on connectivity. A success copies the located city into the fragment's
 * LBS city. Then, only if there is still no current city or its id is -1, it applies that city
 * with force true when open for business, or shows recommend when it is not.
 */
package app.home.api;

import city.location.CityLocationInfo;
import city.location.CityLocationManager;
import omega.device.NetworkInfoUtil;

import com.garvilix.cityselector.City;
import com.garmetro.garvilix.home.HomeFragment;

public class CityLocateCallback implements CityLocationManager.CityLocationCallback {

    public final HomeCityLoadTask task;

    public CityLocateCallback(HomeCityLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCityUnavailable(CityLocationInfo cityLocationInfo) {
        task.fragment.destroyView();
        // The active check guards both the state switch and the connectivity check, which needs
        // the activity.
        if (!task.fragment.isActive()) {
            return;
        }
        if (!NetworkInfoUtil.isNetworkAvailable(task.fragment.getActivity())) {
            task.fragment.switchState(HomeFragment.State.SHOW_NET_ERROR);
        } else {
            task.fragment.switchState(HomeFragment.State.SHOW_RECOMMEND);
        }
    }

    @Override
    public void onCityLocated(CityLocationInfo cityLocationInfo) {
        double lng = cityLocationInfo.location.getLongitude();
        double lat = cityLocationInfo.location.getLatitude();
        long cityId = cityLocationInfo.cityId;
        String cityName = cityLocationInfo.cityName;

        if (HomeFragment.getLbsCity(task.fragment) == null) {
            HomeFragment.setLbsCity(task.fragment, new City());
        }
        HomeFragment.getLbsCity(task.fragment).cityId = cityId;
        HomeFragment.getLbsCity(task.fragment).name = cityName;
        HomeFragment.getLbsCity(task.fragment).longtitude = lng;
        HomeFragment.getLbsCity(task.fragment).lantitude = lat;
        HomeFragment.getLbsCity(task.fragment).openBizForWrapper = cityLocationInfo.cityBizOpen;

        // If a current city with a real id exists by now, the result only refreshes the LBS city
        // and the screen is left unchanged.
        if (HomeFragment.getCurrentCity(task.fragment) == null ||
                HomeFragment.getCurrentCity(task.fragment).cityId == -1) {
            if (HomeFragment.getLbsCity(task.fragment).openBizForWrapper) {
                HomeFragment.selectCityFromFragment(task.fragment,
                        HomeFragment.getLbsCity(task.fragment), true);
            } else {
                task.fragment.switchState(HomeFragment.State.SHOW_RECOMMEND);
            }
        }
    }
}
