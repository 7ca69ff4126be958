/*
 * Second step of the presenter's load chain: takes the city list from the previous task's result
 * and shows it in the view, or a fixed message when the list is null or empty.
 */
package app.cityselect;

import common.task.model.TaskResult;

import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;

import java.util.List;

public class CityListUiTask extends Task {
    public final CitySelectPresenterImpl presenter;
    public CityListUiTask(CitySelectPresenterImpl presenter,
            RunningStatus status) {
        super(status);
        this.presenter = presenter;
    }

    @Override
    public TaskResult a(TaskResult info) {
        // The list is the first argument set by the load task, and this cast is unchecked.
        List<City> cityList = (List<City>) info.getArgs()[0];
        // A presenter without a view skips every UI update, including hiding the loading
        // indicator.
        if (CitySelectPresenterImpl.getView(presenter) == null) {
            return null;
        }
        CitySelectPresenterImpl.getView(presenter).hideLoading();
        if (cityList != null && cityList.size() > 0) {
            CitySelectPresenterImpl.getView(presenter).showCities(cityList);
        } else {
            CitySelectPresenterImpl.getView(presenter)
                                   .showMessage(
                                           "无城市列表。");
        }
        return null;
    }
}
