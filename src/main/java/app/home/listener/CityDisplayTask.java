package app.home.listener;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.view.HomeTopView;

import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

/**
 * Labels the top bar's city: the saved city's name, else the prompt to choose one.
 */
public class CityDisplayTask extends Task {

    public final HomeTopView view;

    public CityDisplayTask(HomeTopView view, RunningStatus status) {
        super(status);
        this.view = view;
    }

    @Override
    public TaskResult a(TaskResult result) {
        if (HomeTopView.getCity(view) != null) {
            view.setCity(HomeTopView.getCity(view));
        } else {
            HomeTopView.getSelectCityText(view).setText(R.string.feed_home_choose_city);
        }
        return null;
    }
}
