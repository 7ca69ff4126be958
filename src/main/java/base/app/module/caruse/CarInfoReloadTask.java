package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

/**
 * The tab shown or hidden while it has no rented car: the kept car is read again (another screen
 * may have kept one since), its box looked for and its state asked for; without one, the rented
 * car is asked for.
 */
public class CarInfoReloadTask extends Task {
    public final CarUseFragment fragment;
    /** Whether a kept car plays the car's entrance first (the tab's first load, CarInfoInitTask). */
    private final boolean playIntro;

    public CarInfoReloadTask(CarUseFragment fragment) {
        this(fragment, false);
    }

    protected CarInfoReloadTask(CarUseFragment fragment, boolean playIntro) {
        super(RunningStatus.UI_THREAD);
        this.fragment = fragment;
        this.playIntro = playIntro;
    }

    @Override
    public TaskResult a(TaskResult result) {
        CarUseFragment.runFetchCarInfo(fragment);
        if (CarUseFragment.getLongRentCarInfo(fragment) != null) {
            // the kept car's box is looked for, as when the car came from the server
            DeviceStatusCallback.lookForBox(fragment.getHostActivity(), CarUseFragment.getLongRentCarInfo(fragment));
            if (playIntro) {
                CarUseFragment.runStartIntroAnimation(fragment);
            }
            CarUseFragment.runRequestCarUseData(fragment);
        } else {
            CarUseFragment.runFetchDeviceStatus(fragment);
        }
        return result;
    }
}
