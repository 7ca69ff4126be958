/*
 * Re-enables GPS acceptance and Bluetooth-relative mode on the engine. It then triggers
 * Bluetooth-relative output only when at least two Bluetooth locations exist and the one at index
 * 1 is within the engine's time limit.
 */
package app.location.fusion;

import android.location.Location;
import android.os.SystemClock;

import app.location.flp.config.FlpLogger;

public class BtLocationOutputTask implements Runnable {
    public final FlpInternalEngine engine;

    public BtLocationOutputTask(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        FlpLogger.logError("[FLP] try output bluetooth location ");
        // Both flags are set before the early returns, so they stay on even when nothing is
        // output.
        engine.setGpsAccepting(true);
        engine.setBtRelativeEnabled(true);

        if (engine.getBtLocations().size() < 2) {
            return;
        }
        // The age is taken from the elapsed-realtime value stored in the extras of the element at
        // index 1.
        long last = ((Location) engine.getBtLocations().get(1)).getExtras().getLong("didi_bt_loc_elapsed_realtime");
        if (SystemClock.elapsedRealtime() - last > engine.getBtRelativeTimeMs()) {
            FlpLogger.logError("[FLP] last bluetooth location time > 800");
            return;
        }
        engine.triggerBtRelativeOutput();
    }
}
