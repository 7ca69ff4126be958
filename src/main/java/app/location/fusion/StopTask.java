/*
 * When run, starts the VDR engine through the engine's manager and resets the GPS quality
 * estimator.
 */
package app.location.fusion;

import flp.quality.GpsQualityEstimator;

public class StopTask implements Runnable {
    public final FlpInternalEngine engine;

    public StopTask(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.getVdrManager().startVdr();
        GpsQualityEstimator.getInstance().reset();
    }
}
