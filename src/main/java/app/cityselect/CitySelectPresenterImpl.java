/*
 * Loads cities off the UI thread and shows them. loadCities shows the loading indicator, then
 * chains a worker-thread load task and a UI-thread display task on a task manager. The static
 * accessors let those tasks reach the view and the data source. The data source must be set before
 * loading, or the list comes back empty.
 */
package app.cityselect;

import android.content.Context;
import android.content.Intent;

import common.lib.mvp.base.presenter.BasePresenter;
import app.searchbox.SearchDataSource;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.garvilix.cityselector.City;

public class CitySelectPresenterImpl extends BasePresenter implements
        CitySelectPresenter {
    public static final String TAG = "m";
    public TaskManager taskManager;
    public CitySelectView view;
    public SearchDataSource dataSource;

    public CitySelectPresenterImpl(Context context, CitySelectView view) {
        super(context, view);
        this.view = view;
    }

    public static CitySelectView getView(CitySelectPresenterImpl presenter) {
        return presenter.view;
    }

    public static SearchDataSource getDataSource(CitySelectPresenterImpl presenter) {
        return presenter.dataSource;
    }

    @Override
    public void loadCities(final Intent intent) {
        if (taskManager == null) {
            // Created on the first load and reused, so later loads go through the same manager.
            taskManager = new TaskManager("city-presenter");
        }
        view.showLoading(true);
        taskManager.a(
                new CityLoadTask(this, Task.RunningStatus.WORK_THREAD, intent))
                   .a(new CityListUiTask(this, Task.RunningStatus.UI_THREAD))
                   .c();
    }

    @Override
    public void setDataSource(
            SearchDataSource<? extends City> dataSource) {
        this.dataSource = dataSource;
    }

}
