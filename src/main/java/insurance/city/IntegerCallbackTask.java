/*
 * Ends a task chain by passing the Integer in slot 0 of the incoming TaskResult to a
 * StatusCallback and returning null.
 */
package insurance.city;

import clc.utils.taskmanager.Task;

import common.task.model.TaskResult;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

public class IntegerCallbackTask extends Task {

    public final InsuranceCityDataProvider provider;
    public final InsuranceCityDataProvider.StatusCallback callback;

    public IntegerCallbackTask(InsuranceCityDataProvider insuranceCityDataProvider, RunningStatus runningStatus, InsuranceCityDataProvider.StatusCallback callback) {
        super(runningStatus);
        this.provider = insuranceCityDataProvider;
        this.callback = callback;
    }

    @Override
    public TaskResult onExecute(TaskResult input) {
        // This pairs with CityIndexFlagTask, which leaves its flag from 0 to 3 in slot 0. Any
        // other type in that slot throws ClassCastException.
        Integer index = (Integer) input.getResults()[0];
        callback.onStatus(index);
        return null;
    }
}
