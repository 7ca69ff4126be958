/*
 * Runs as a task step that copies the current city object from GlobalParams into MainActivity's
 * selected city.
 */
package app.main;

import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;
import com.garmetro.garvilix.MainActivity;

import app.global.GlobalParams;
import common.task.model.TaskResult;

public class CurrentCityTask extends Task {

    public final MainActivity activity;

    public CurrentCityTask(MainActivity activity, RunningStatus runningStatus) {
        super(runningStatus);
        this.activity = activity;
    }

    @Override
    public TaskResult execute(TaskResult taskResult) {
        try {
            // A missing entry, a value of another type (ClassCastException) or any other exception
            // leaves the selected city null.
            MainActivity.setSelectedCity(activity, (City) GlobalParams.getInstance().getObject("__curr_city_OBJ"));
        } catch (Exception ignored) {
            MainActivity.setSelectedCity(activity, (City) null);
        }
        // The task always returns a null TaskResult.
        return null;
    }
}
