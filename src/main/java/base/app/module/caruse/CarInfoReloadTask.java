package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

/**
 * The tab shown or hidden while it has no rented car: the kept car is read again (another screen
 * may have kept one since) and its state asked for; without one, the rented car is asked for.
 */
public class CarInfoReloadTask extends Task {
    public final CarUseFragment fragment;

    public CarInfoReloadTask(CarUseFragment fragment) {
        super(RunningStatus.UI_THREAD);
        this.fragment = fragment;
    }

    @Override
    public TaskResult a(TaskResult result) {
        CarUseFragment.runFetchCarInfo(fragment);
        if (CarUseFragment.getLongRentCarInfo(fragment) != null) {
            CarUseFragment.runRequestCarUseData(fragment);
        } else {
            CarUseFragment.runFetchDeviceStatus(fragment);
        }
        return result;
    }
}
