/*
 * Ends a task chain by reporting a city and an integer from the incoming TaskResult to a
 * CityIndexCallback, then returns null.
 */
package insurance.city;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

public class CityResultCallbackTask extends Task {

    public final InsuranceCityDataProvider provider;
    public final InsuranceCityDataProvider.CityIndexCallback callback;

    public CityResultCallbackTask(InsuranceCityDataProvider insuranceCityDataProvider, RunningStatus runningStatus, InsuranceCityDataProvider.CityIndexCallback callback) {
        super(runningStatus);
        this.provider = insuranceCityDataProvider;
        this.callback = callback;
    }

    @Override
    public TaskResult onExecute(TaskResult input) {
        // A null in slot 0 reports index 0 right away, and slot 1 is not read.
        if (input.getResults()[0] == null) {
            callback.onResult(null, 0);
        } else {
            InsuranceCityDataProvider.InsuranceCity city = (InsuranceCityDataProvider.InsuranceCity) input.getResults()[0];
            // Slot 1 must hold a non-null Integer, because unboxing null throws. When CityFlagTask
            // fills the result, this is its flag; for example, 2 means the city was found and
            // there was no earlier result.
            int index = (int) input.getResults()[1];
            callback.onResult(city, index);
        }
        return null;
    }
}
