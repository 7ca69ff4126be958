/*
 * Loads the city list for code "01" on every run, stores it on the provider through a weak
 * reference, and finds the first entry whose name equals cityName. Unlike CityLookupTask, it never
 * reuses the cached list and writes its result into the incoming TaskResult instead of a new one.
 */
package insurance.city;

import android.text.TextUtils;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CityNameLookupTask extends Task {

    public final InsuranceCityDataProvider provider;
    public final String cityName;

    public CityNameLookupTask(InsuranceCityDataProvider insuranceCityDataProvider, RunningStatus runningStatus, String cityName) {
        super(runningStatus);
        this.provider = insuranceCityDataProvider;
        this.cityName = cityName;
    }

    @Override
    public TaskResult onExecute(TaskResult input) {
        ArrayList<InsuranceCityDataProvider.InsuranceCity> cities = new InsuranceCityDataProvider.CityCache().loadCities("01");
        InsuranceCityDataProvider.setCityListRef(provider, new WeakReference<>(cities));
        City city = null;
        for (InsuranceCityDataProvider.InsuranceCity i : cities) {
            if (TextUtils.equals(cityName, i.name)) {
                city = i;
                break;
            }
        }
        // This changes and returns the same TaskResult, so input must be non-null. A null city
        // means no match.
        input.setCity(city);
        return input;
    }
}
