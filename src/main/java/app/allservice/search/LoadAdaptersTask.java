/*
 * Turns the two-value result of the service-loading step into list adapters. Position 0 holds the
 * flat ServiceItem list and position 1 the category entries, matching what LoadServicesTask
 * returns. It installs both adapters on the activity, shows the category adapter in the list, and
 * passes on whether any searchable services exist.
 */
package app.allservice.search;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;
import com.garmetro.garvilix.app.allservice.R;
import com.garmetro.garvilix.app.allservice.StableEntry;

import java.util.List;

import common.task.model.TaskResult;

public class LoadAdaptersTask extends Task {

    public final AllServiceActivity activity;

    public LoadAdaptersTask(AllServiceActivity activity, RunningStatus runningStatus) {
        super(runningStatus);
        this.activity = activity;
    }

    @Override
    public TaskResult a(TaskResult preResult) {
        List<ServiceItem> services = (List<ServiceItem>) preResult.getValues()[0];
        List<StableEntry> entries = (List<StableEntry>) preResult.getValues()[1];
        AllServiceActivity.setServiceAdapter(activity, new SearchResultAdapter(this, activity, services, R.layout.search_result_item));
        AllServiceActivity.setCategoryAdapter(activity, new StableEntryAdapter(this, activity, entries, R.layout.search_stable_face_item));
        AllServiceActivity.getResultListView(activity).setAdapter(AllServiceActivity.getCategoryAdapter(activity));
        activity.destroyView();
        TaskResult result = new TaskResult();
        // SearchListenerTask reads this boolean at position 0. False, meaning a missing or empty
        // service adapter, keeps the search listener from being installed.
        if (AllServiceActivity.getServiceAdapter(activity) != null && !AllServiceActivity.getServiceAdapter(activity).isEmpty()) {
            result.addValue(true);
        } else {
            result.addValue(false);
        }
        return result;
    }
}
