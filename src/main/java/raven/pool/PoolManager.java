/*
 * Runs a periodic pool clear. start reads a delay from PoolConfigProvider and schedules
 * clearPoolTask on the shared scheduler from ThreadPools, and each run calls RavenSdk's clearPool.
 * The started flag makes further start calls do nothing, and stop shuts that shared scheduler
 * down.
 */
package raven.pool;

import com.didi.raven.RavenSdk;
import com.didi.raven.model.RavenPoolConfigModel;

import d.d.tracking.PoolConfigProvider;
import sdk.tracking.raven.util.DebugLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PoolManager {
    public static final String logTag = "RavenPoolManger";

    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Runnable clearPoolTask = () -> clearSdkPool();

    private static class InstanceHolder {
        public static final PoolManager instance = new PoolManager();

        public InstanceHolder() {
        }

        public static PoolManager getInstance() {
            return instance;
        }
    }

    public static PoolManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // 真正清池的方法
    private void clearSdkPool() {
        RavenSdk.getInstance().clearPool();
    }

    private ScheduledExecutorService getScheduler() {
        return ThreadPools.getInstance().getScheduler();
    }

    public void start() {
        if (!started.get()) {
            DebugLog.log(logTag, "start: service");

            RavenPoolConfigModel poolConfigModel = PoolConfigProvider.getInstance().getPoolConfig();

            // An initial delay of 0 runs the first clear at once, then every getDelay()
            // milliseconds, e.g. 60000 clears once a minute; a delay of zero or less makes
            // scheduleAtFixedRate throw before started is set.
            getScheduler().scheduleAtFixedRate(
                clearPoolTask,
                0,
                poolConfigModel.getDelay(),
                TimeUnit.MILLISECONDS
            );

            started.set(true);
        }
    }

    public void stop() {
        // started stays true after this, so a later start call schedules nothing.
        getScheduler().shutdown();
    }
}
