/*
 * Reads the city that ApplyCityTask stores under the global object key and makes it the fragment's
 * current city. Any exception, such as a stored object that is not a City, leaves the current city
 * null instead of failing the task.
 */
package app.home.api;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;
import com.garmetro.garvilix.home.HomeFragment;

import app.global.GlobalParams;

public class RestoreCityTask extends Task {

    public final HomeFragment fragment;

    public RestoreCityTask(HomeFragment fragment, RunningStatus status) {
        super(status);
        this.fragment = fragment;
    }

    @Override
    public TaskResult a(TaskResult result) {
        // restore the saved current city
        try {
            HomeFragment.setCurrentCity(fragment,
                    (City) GlobalParams.getInstance().getObject("__curr_city_OBJ"));
        } catch (Exception e) {
            HomeFragment.setCurrentCity(fragment, (City) null);
        }
        return null;
    }
}
