/*
 * Once the ready callback fires, calls JniUtils.forceNotFusionOnBadGps and then clears the shared
 * GPS quality estimate.
 */
package app.location.fusion;

import com.didi.flp.v2.JniUtils;

import didi.flp.sdk.FlpReadyListener;
import flp.quality.GpsQualityEstimator;
import app.location.flp.config.FlpLogger;

public class BadGpsHandler implements FlpReadyListener {
    public final FlpInternalEngine engine;

    public BadGpsHandler(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReady() {
        // Catching Throwable, Errors included, means a native failure is only logged and the
        // quality reset below still runs.
        try {
            JniUtils.forceNotFusionOnBadGps();
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.forceNotFusionOnBadGps:" + e.getMessage());
        }
        GpsQualityEstimator.getInstance().clearQuality();
    }
}
