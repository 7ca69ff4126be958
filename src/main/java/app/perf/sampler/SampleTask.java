/*
 * Runs as a timer callback that drops its thread to background priority and then runs
 * SampleController's static samplers for CPU, memory, threads and IO, in that order. Each sampler
 * runs only if its switch is set in the shared SampleConfig. The whole pass is skipped unless the
 * controller reports itself active and the global FeatureToggle is enabled.
 */
package app.perf.sampler;

import android.content.Context;
import android.os.Process;

import app.upgrade.util.Logger;
import app.quality.runtime.FeatureToggle;

import java.util.TimerTask;

/**
 * 性能采样任务
 */
public class SampleTask extends TimerTask {
    public final SampleController monitor;
    public final SampleConfig config;
    public final Context context;

    public SampleTask(SampleController monitor, SampleConfig monitorConfig, Context context) {
        this.monitor = monitor;
        this.config = monitorConfig;
        this.context = context;
    }

    @Override
    public void run() {
        // 线程优先级设为后台
        try {
            // If the priority cannot be lowered, the failure is only logged and sampling still
            // goes ahead at the current priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Exception e) {
            Logger.warn("set performance thread priority failed. " + e.getMessage());
        }

        // Both conditions are checked on every tick, so turning off the monitor or the toggle
        // stops sampling from the next run without cancelling the timer.
        if (SampleController.isActive(this.monitor) && FeatureToggle.getInstance().isEnabled()) {
            if (this.config.cpuEnabled) {
                SampleController.sampleCpu(this.monitor, this.config);
            }

            if (this.config.memoryEnabled) {
                SampleController.sampleMemory(this.monitor, this.context, this.config);
            }

            if (this.config.threadEnabled) {
                SampleController.sampleThreads(this.monitor, this.config);
            }

            if (this.config.ioEnabled) {
                SampleController.sampleIo(this.monitor, this.context, this.config);
            }
        }
    }
}
