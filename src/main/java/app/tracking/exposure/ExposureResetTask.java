/*
 * Posted by scheduleReport; rechecks visibility, then clears the scheduled flag so the next
 * addChild can schedule again.
 */
package app.tracking.exposure;

public class ExposureResetTask implements Runnable {
    public final ContainerExposure exposure;

    public ExposureResetTask(ContainerExposure exposure) {
        this.exposure = exposure;
    }

    @Override
    public void run() {
        exposure.reportIfVisible();
        ContainerExposure.setScheduled(exposure, false);
    }
}
