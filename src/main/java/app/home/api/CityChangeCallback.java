/*
 * Handles the location result that HomeCityLoadTask requests when a current city already exists.
 * It copies the located city into the fragment's LBS city. When that city differs from the current
 * one and is open for business, it shows a switch dialog whose confirm and cancel listeners hold
 * this callback. Cancelling sets a global mute flag, and while that flag is set and the cached
 * city id equals the located id, the dialog is skipped.
 */
package app.home.api;

import city.location.CityLocationInfo;
import city.location.CityLocationManager;

import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.garvilix.cityselector.City;
import com.garmetro.garvilix.home.HomeFragment;

import app.global.GlobalParams;

public class CityChangeCallback implements CityLocationManager.CityLocationCallback {

    public final HomeCityLoadTask task;

    public CityChangeCallback(HomeCityLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCityUnavailable(CityLocationInfo cityLocationInfo) {
        // With no current city, a failed location falls back to the recommend state; otherwise the
        // current city is applied again with force true.
        if (HomeFragment.getCurrentCity(task.fragment) == null) {
            task.fragment.switchState(HomeFragment.State.SHOW_RECOMMEND);
        } else {
            HomeFragment.selectCityFromFragment(task.fragment,
                    HomeFragment.getCurrentCity(task.fragment), true);
        }
    }

    @Override
    public void onCityLocated(CityLocationInfo cityLocationInfo) {
        // The card list is shown before any comparison, so the branches below may still replace it
        // with the recommend state.
        task.fragment.switchState(HomeFragment.State.SHOW_CARD_LIST);

        double lng = cityLocationInfo.location.getLongitude();
        double lat = cityLocationInfo.location.getLatitude();
        long cityId = cityLocationInfo.cityId;
        String cityName = cityLocationInfo.cityName;
        long cachedCityId = cityLocationInfo.cachedCityId;

        // The LBS city is created only once and then changed in place, so every holder of that
        // reference sees the new values.
        if (HomeFragment.getLbsCity(task.fragment) == null) {
            HomeFragment.setLbsCity(task.fragment, new City());
        }
        HomeFragment.getLbsCity(task.fragment).cityId = cityId;
        HomeFragment.getLbsCity(task.fragment).name = cityName;
        HomeFragment.getLbsCity(task.fragment).longtitude = lng;
        HomeFragment.getLbsCity(task.fragment).lantitude = lat;
        HomeFragment.getLbsCity(task.fragment).openBizForWrapper = cityLocationInfo.cityBizOpen;

        // Example: current id 1 and located id 2, open, gives the dialog; if located id 2 is
        // closed nothing happens. The else branch runs only when there is no current city or the
        // ids match, and switches to recommend when the located city is closed.
        if (HomeFragment.getCurrentCity(task.fragment) != null &&
                HomeFragment.getLbsCity(task.fragment).cityId != HomeFragment.getCurrentCity(task.fragment).cityId) {
            if (HomeFragment.getLbsCity(task.fragment).openBizForWrapper) {
                if (GlobalParams.getInstance().isCancelSwitchCityMuted() &&
                        cachedCityId == HomeFragment.getLbsCity(task.fragment).cityId) {
                    // 已经缓存，不需要再询问
                    return;
                }
                // The message embeds the located city name, and the dialog is shown through the
                // hosting activity's fragment manager, so the fragment must be attached here.
                CommonDialogFragment.builder()
                        .setMessage((CharSequence) ("\u5f53\u524d\u5b9a\u4f4d\u57ce\u5e02\u662f" + HomeFragment.getLbsCity(task.fragment).name + "\u662f\u5426\u5207\u6362\uff1f"))
                        .setNegativeText("\u53d6\u6d88")
                        .setPositiveText("\u5207\u6362")
                        .setPositiveListener(new CityDialogConfirmListener(this))
                        .setNegativeListener(new CityDialogCancelListener(this))
                        .show(task.fragment.getActivity().getSupportFragmentManager(), "close");
            }
        } else if (!cityLocationInfo.cityBizOpen) {
            // 对不支持的城市，使用推荐城市的交互方式
            task.fragment.switchState(HomeFragment.State.SHOW_RECOMMEND);
        }
    }
}
