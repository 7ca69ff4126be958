/*
 * Handles GPS loss by turning off Bluetooth-relative output and calling JniUtils.lostGps, logging
 * any failure. It then schedules the engine's GPS timeout task one second later and refreshes
 * fusion.
 */
package app.location.fusion;

import com.didi.flp.v2.JniUtils;

import app.location.flp.config.FlpLogger;

public class LostGpsTask implements Runnable {
    public final FlpInternalEngine engine;

    public LostGpsTask(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        FlpLogger.logError("[FLP] --> lost gps !");
        engine.setBtRelativeEnabled(false);
        try {
            JniUtils.lostGps();
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.lostGps:" + e.getMessage());
        }
        // Without a handler the timeout is not scheduled, but refreshFuse still runs.
        if (engine.getHandler() != null) {
            engine.getHandler().postDelayed(engine.getGpsTimeoutTask(), 1000);
        }
        engine.refreshFuse();
    }
}
