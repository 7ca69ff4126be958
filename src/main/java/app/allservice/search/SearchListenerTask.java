/*
 * Sets up search listening only if the previous result says searchable services exist. In that
 * case it installs a SearchQueryListener on the activity's search bar; otherwise, or when no
 * result came in, it does nothing. It returns null on every path.
 */
package app.allservice.search;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;

import common.task.model.TaskResult;

public class SearchListenerTask extends Task {

    public final AllServiceActivity activity;

    public SearchListenerTask(AllServiceActivity activity, RunningStatus runningStatus) {
        super(runningStatus);
        this.activity = activity;
    }

    @Override
    public TaskResult a(TaskResult taskResult) {
        if (taskResult == null) {
            return null;
        }

        //上一轮的taskResult
        boolean haveData = (boolean) taskResult.getValues()[0];
        if (!haveData) {
            return null;
        }

        //设置item监听器
        AllServiceActivity.getSearchBar(activity).setQueryResultListener(
                new SearchQueryListener(this));

        return null;
    }

}
