/*
 * Builds a new TaskResult holding the city whose name equals cityName and leaves the input
 * untouched. It reuses the provider's weakly held list while that list is still reachable and the
 * car type is unchanged. Otherwise it loads the list for cityCode and stores it back on the
 * provider.
 */
package insurance.city;

import android.text.TextUtils;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 按名称在保险城市列表中查找城市，列表为空或已失效时先重新加载。
 */
public class CityLookupTask extends Task {

    public final InsuranceCityDataProvider provider;
    public final String cityName;
    /**
     * Used only when the cached list has to be reloaded.
     */
    public final String cityCode;

    public CityLookupTask(InsuranceCityDataProvider insuranceCityDataProvider, RunningStatus runOnWorkThread, String cityCode, String cityName) {
        super(runOnWorkThread);
        this.provider = insuranceCityDataProvider;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    @Override
    public TaskResult onExecute(TaskResult input) {

        TaskResult result = new TaskResult();
        // A missing reference and a collected list both give null here, and either one forces a
        // reload.
        ArrayList<InsuranceCityDataProvider.InsuranceCity> cities = InsuranceCityDataProvider.getCityListRef(provider) == null ? null : InsuranceCityDataProvider.getCityListRef(provider).get();
        // A car type change forces a reload even when the cached list is still reachable.
        if (cities == null || InsuranceCityDataProvider.isCarTypeChanged(provider)) {
            cities = new InsuranceCityDataProvider.CityCache().loadCities(cityCode);
            InsuranceCityDataProvider.setCityListRef(provider, new WeakReference<>(cities));
        }
        City city = null;
        // TextUtils.equals is case-sensitive and treats two nulls as equal. The first match wins.
        for (InsuranceCityDataProvider.InsuranceCity i : cities) {
            if (TextUtils.equals(cityName, i.name)) {
                city = i;
                break;
            }
        }
        // city stays null when no entry matches.
        result.setCity(city);
        return result;
    }
}
