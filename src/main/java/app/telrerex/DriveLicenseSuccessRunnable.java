/*
 * Delivers a recognized CarInfoItem to the camera view of the presenter reached through the
 * callback's task, then releases that presenter. If the result-check view is null it returns early
 * and the item is dropped.
 */
package app.telrerex;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class DriveLicenseSuccessRunnable implements Runnable{
    public final CarInfoCallback task;
    public final CarInfoItem item;

    public DriveLicenseSuccessRunnable(CarInfoCallback task, CarInfoItem carInfoItem) {
        this.task = task;
        this.item = carInfoItem;
    }

    @Override
    public void run() {
        if (CarIdenPresenter.getResultCheckView(task.task.owner) == null) {
            return;
        }
        ((CameraContract.CameraView) CarIdenPresenter.getResultView(task.task.owner)).onCarInfo(item);
        task.task.owner.release();
    }
}
