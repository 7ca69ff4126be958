package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

/**
 * Asks for the car's state unless a request is already out (the answer's callback clears the
 * loading flag).
 */
public class CarUseRefreshTask extends Task {
    public final CarUseFragment fragment;

    public CarUseRefreshTask(CarUseFragment fragment) {
        super(RunningStatus.UI_THREAD);
        this.fragment = fragment;
    }

    @Override
    public TaskResult a(TaskResult result) {
        if (!CarUseFragment.isLoading(fragment)) {
            CarUseFragment.setLoading(fragment, true);
            // with the car in memory this sends the request
            CarUseFragment.runFetchCarInfo(fragment);
        }
        return result;
    }
}
