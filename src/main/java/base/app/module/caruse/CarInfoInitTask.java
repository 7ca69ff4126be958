package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

/**
 * The tab's first load: the rented car kept from the last answer plays the car's entrance and asks
 * for its state; without one, the rented car is asked for.
 */
public class CarInfoInitTask extends Task {
    public final CarUseFragment fragment;

    public CarInfoInitTask(CarUseFragment fragment) {
        super(RunningStatus.UI_THREAD);
        this.fragment = fragment;
    }

    @Override
    public TaskResult a(TaskResult result) {
        CarUseFragment.runFetchCarInfo(fragment);
        if (CarUseFragment.getLongRentCarInfo(fragment) != null) {
            CarUseFragment.runStartIntroAnimation(fragment);
            CarUseFragment.runRequestCarUseData(fragment);
        } else {
            CarUseFragment.runFetchDeviceStatus(fragment);
        }
        return result;
    }
}
