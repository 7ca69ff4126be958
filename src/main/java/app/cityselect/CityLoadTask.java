/*
 * Worker-thread step of the presenter's load chain. It asks the presenter's data source for cities
 * using the launch intent and passes the list on as the task result's argument.
 */
package app.cityselect;

import android.content.Intent;

import common.task.model.TaskResult;

import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;

import java.util.ArrayList;
import java.util.List;

public class CityLoadTask extends Task {
    public final CitySelectPresenterImpl presenter;
    public final Intent intent;
    public CityLoadTask(CitySelectPresenterImpl presenter,
            RunningStatus status, Intent intent) {
        super(status);
        this.presenter = presenter;
        this.intent = intent;
    }

    @Override
    public TaskResult a(TaskResult info) {
        // The flag is written into the caller's intent before the data source reads it, so the
        // intent keeps carrying it afterwards.
        intent.putExtra("onlyOpenCity", true);
        List<City> cityList = CitySelectPresenterImpl.getDataSource(presenter) == null ? null
                : CitySelectPresenterImpl.getDataSource(presenter).getItems(intent);
        // A missing data source or a null answer becomes an empty list, so the next task never
        // receives null.
        cityList = cityList == null ? new ArrayList<City>() : cityList;
        TaskResult result = new TaskResult();
        result.setArgs(cityList);
        // Only the first city with id 0 is removed. The break ends the for-each loop right after
        // the removal, before the list iterator advances again, which would otherwise throw a
        // concurrent-modification error.
        for (City city : cityList) {
            if (city.cityId == 0) {
                cityList.remove(city);
                break;
            }
        }
        return result;
    }
}
