/*
 * Final step of a task chain that hands an insurance city to a CityCallback. It takes the city
 * from slot 0 of the incoming TaskResult, or uses null when there is no input, and returns null so
 * nothing passes further down the chain.
 */
package insurance.city;

import clc.utils.taskmanager.Task;

import common.task.model.TaskResult;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

public class CityCallbackTask extends Task {

    public final InsuranceCityDataProvider provider;
    public final InsuranceCityDataProvider.CityCallback callback;

    public CityCallbackTask(InsuranceCityDataProvider insuranceCityDataProvider, RunningStatus runningStatus, InsuranceCityDataProvider.CityCallback callback) {
        super(runningStatus);
        this.provider = insuranceCityDataProvider;
        this.callback = callback;
    }

    @Override
    public TaskResult onExecute(TaskResult input) {
        InsuranceCityDataProvider.InsuranceCity city = null;
        if (input != null) {
            // The cast assumes an earlier task left an InsuranceCity or null in slot 0; any other
            // type throws ClassCastException.
            city = (InsuranceCityDataProvider.InsuranceCity) input.getResults()[0];
        }
        // With a null callback the task does nothing visible.
        if (callback != null) {
            callback.onResult(city);
        }
        return null;
    }
}
