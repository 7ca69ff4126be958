/*
 * Reads the category entries from the activity's list model and flattens their services into one
 * searchable list. It hands that list to the search parameter object, makes that object the search
 * bar's history provider, and returns [services, entries] for the next step.
 */
package app.allservice.search;

import android.text.TextUtils;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;
import com.garmetro.garvilix.app.allservice.StableEntry;

import java.util.ArrayList;
import java.util.List;

import common.task.model.TaskResult;

public class LoadServicesTask extends Task {

    public final AllServiceActivity activity;

    public LoadServicesTask(AllServiceActivity activity, RunningStatus runningStatus) {
        super(runningStatus);
        this.activity = activity;
    }

    @Override
    public TaskResult a(TaskResult preResult) {
        List<StableEntry> entries = AllServiceActivity.getListModel(activity).getItems(null);
        List<ServiceItem> searchList = new ArrayList<>();
        // A null model result is treated as no categories, which gives an empty search list.
        if (entries == null) {
            entries = new ArrayList<>();
        }
        // index runs across all categories and counts only kept items. Two titled items in the
        // first entry and three in the second get 0 to 4; a null or untitled item gets no number.
        int index = 0;
        for (StableEntry entry : entries) {
            ServiceItem[] serviceItems = entry.theServiceList;
            for (ServiceItem item : serviceItems) {
                if (item != null && !TextUtils.isEmpty(item.title)) {
                    item.index = index;
                    index++;
                    searchList.add(item);
                }
            }
        }
        AllServiceActivity.getSearchParam(activity).setItems(searchList);
        AllServiceActivity.getSearchBar(activity).setHistoryProvider(AllServiceActivity.getSearchParam(activity));
        TaskResult result = new TaskResult();
        result.addValue(searchList);
        result.addValue(entries);
        return result;
    }
}
