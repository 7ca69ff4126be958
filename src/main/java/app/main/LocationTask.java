/*
 * Runs as a task step that asks CityLocationManager for the current city, with a
 * LocationResultListener that carries this task's activity.
 */
package app.main;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.MainActivity;

import city.location.CityLocationManager;
import common.task.model.TaskResult;

public class LocationTask extends Task {

    public final MainActivity activity;

    public LocationTask(MainActivity activity, RunningStatus runningStatus) {
        super(runningStatus);
        this.activity = activity;
    }

    @Override
    public TaskResult execute(TaskResult taskResult) {
        // The application context is passed, and the answer arrives later through the listener;
        // the task itself returns null at once.
        CityLocationManager.getInstance().requestCityLocation(activity.getApplication(), new LocationResultListener(this));
        return null;
    }
}
