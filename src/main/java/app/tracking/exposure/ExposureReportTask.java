/*
 * Posted by ContainerExposure.addItem; after the delay it flushes the container's pending items as
 * one event.
 */
package app.tracking.exposure;

public class ExposureReportTask implements Runnable {
    public final ContainerExposure exposure;

    public ExposureReportTask(ContainerExposure exposure) {
        this.exposure = exposure;
    }

    @Override
    public void run() {
        exposure.report();
    }
}
