/*
 * Loads the city list for code "02" on every run, stores it on the provider through a weak
 * reference, and finds the first city whose name equals cityName. It packs two facts into a flag,
 * writes both the found city and the flag back into the incoming TaskResult, and returns that same
 * object to the next task.
 */
package insurance.city;

import android.text.TextUtils;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CityFlagTask extends Task {

    public final InsuranceCityDataProvider provider;
    public final String cityName;

    public CityFlagTask(InsuranceCityDataProvider insuranceCityDataProvider, RunningStatus runningStatus, String cityName) {
        super(runningStatus);
        this.provider = insuranceCityDataProvider;
        this.cityName = cityName;
    }

    @Override
    public TaskResult onExecute(TaskResult input) {

        // The provider holds the list only weakly, so the local reference is what keeps it alive
        // during the loop below.
        ArrayList<InsuranceCityDataProvider.InsuranceCity> cities = new InsuranceCityDataProvider.CityCache().loadCities("02");
        InsuranceCityDataProvider.setCityListRef(provider, new WeakReference<>(cities));

        City city = null;

        for (InsuranceCityDataProvider.InsuranceCity i : cities) {
            if (TextUtils.equals(cityName, i.name)) {
                city = i;
                break;
            }
        }
        // 标志位：输入已有结果时加1，找到城市时加2
        final int FALSEFLAG = 0;
        int cityFlag = FALSEFLAG;
        // Slot 0 is read before it is overwritten below, so the +1 reflects what the previous task
        // left there; input must be non-null. Example: an earlier result plus a found city gives 1
        // + 2 = 3, and neither gives 0.
        if (input.getResults()[0] != null) { //此时为1
            cityFlag += 1;
        }
        if (city != null) {
            cityFlag += 2;
        }
        // After this, slot 0 holds the found city or null, and slot 1 holds the flag from 0 to 3.
        input.getResults()[0] = city;
        input.getResults()[1] = cityFlag;
        return input;
    }
}
