/*
 * Labels the city button and starts a city location request, choosing the callback by whether a
 * usable current city exists. With no current city or a negative id, the button shows a
 * placeholder prompt and CityLocateCallback handles the result. Otherwise the button shows the
 * current city's name and CityChangeCallback may offer a switch.
 */
package app.home.api;

import common.task.model.TaskResult;
import city.location.CityLocationManager;
import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.home.HomeFragment;

public class HomeCityLoadTask extends Task {

    public final HomeFragment fragment;

    public HomeCityLoadTask(HomeFragment fragment, RunningStatus status) {
        super(status);
        this.fragment = fragment;
    }

    @Override
    public TaskResult a(TaskResult result) {
        // Without the city button nothing runs, not even the location request.
        if (fragment.cityChangeButton == null) {
            return null;
        }
        if (HomeFragment.getCurrentCity(fragment) == null || HomeFragment.getCurrentCity(fragment).cityId < 0) {
            fragment.cityChangeButton.getFirst().setText("选择城市");
            CityLocationManager.getInstance().requestCityLocation(fragment.getActivity().getApplication(), new CityLocateCallback(this));
        } else {
            fragment.cityChangeButton.getFirst().setText(HomeFragment.getCurrentCity(fragment).name);
            CityLocationManager.getInstance().requestCityLocation(fragment.getActivity().getApplication(), new CityChangeCallback(this));
        }
        return null;
    }
}
