package app.home.listener;

import com.garvilix.cityselector.City;
import com.garmetro.garvilix.home.view.HomeTopView;

import app.global.GlobalParams;
import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

/**
 * Reads the saved current city (the object the home feed's city choice stores) into the top view;
 * anything else stored leaves it without a city.
 */
public class CityFetchTask extends Task {

    public final HomeTopView view;

    public CityFetchTask(HomeTopView view, RunningStatus status) {
        super(status);
        this.view = view;
    }

    @Override
    public TaskResult a(TaskResult result) {
        Object saved = GlobalParams.getInstance().getObject("__curr_city_OBJ");
        view.city = saved instanceof City ? (City) saved : null;
        return null;
    }
}
