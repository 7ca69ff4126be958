/*
 * Drives one sampling trace on the collector's handler thread. Each run snapshots the latest
 * sensor readings into a sample, flushes full batches, and reposts itself 100 ms later until the
 * trace ends. Location callbacks feed it through the shared moving flag. It ends the trace by
 * saving the outcome and stopping the collector once the handler is gone or the trace interval has
 * elapsed.
 */
package app.fingerprint.upload;

public class CollectTask implements Runnable {
    public final SensorCollector collector;

    public CollectTask(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            // Stamped on every tick, so a flushed batch carries the time of the tick that filled
            // or ended it.
            collector.batchTimestamp = System.currentTimeMillis();
            // Every tenth tick refreshes the GPS state and may attach the latest fix
            if (SensorCollector.getTickCount(collector) % 10 == 1) {
                collector.gpsEnabled = SensorCollector.isGpsAllowedStatic(collector);
                collector.tickCount = 1;
                // moving is set by LocationCallback after an accepted fix. Consuming it here and
                // setting paused makes only this tick's sample carry the GPS fields, so a fix is
                // attached at most once per boundary.
                if (SensorCollector.isMoving(collector)) {
                    if (collector.gpsEnabled) {
                        collector.infoType = 224;
                    } else {
                        collector.infoType = 96;
                    }
                    collector.moving = false;
                    collector.paused = true;
                } else {
                    if (collector.gpsEnabled) {
                        collector.infoType = 192;
                    } else {
                        collector.infoType = 64;
                    }
                    collector.paused = false;
                }
            } else {
                collector.paused = false;
                if (collector.gpsEnabled) {
                    collector.infoType = 128;
                } else {
                    collector.infoType = 0;
                }
            }

            SensorCollector.addSample(collector);
            SensorCollector.incrementTickCount(collector);
            // Exact equality with batchLimit (100 by default) flushes as soon as the hundredth
            // sample is added.
            if (SensorCollector.getSensorDataList(collector).size() == SensorCollector.getBatchLimit(collector)) {
                SensorCollector.flushSensorData(collector);
            }

            // A null handler means stop already ran. Otherwise the default interval of 480000 ms
            // ends the trace eight minutes after startTime.
            if (SensorCollector.getHandler(collector) == null
                    || System.currentTimeMillis() - SensorCollector.getStartTime(collector) > SensorCollector.getTraceInterval(collector)) {
                // A trace counts as a success only if some sample carried GPS data. Without one,
                // stored records from the preceding 20 minutes are removed and the trace is saved
                // as failed.
                if (SensorCollector.isHasGpsFix(collector)) {
                    if (SensorCollector.getSensorDataList(collector).size() > 0) {
                        SensorCollector.flushSensorData(collector);
                    }
                    SensorCollector.saveTraceStateStatic(collector, collector.startTime, true);
                } else {
                    SensorCollector.deleteRecordsBeforeStatic(collector, System.currentTimeMillis());
                    SensorCollector.saveTraceStateStatic(collector, collector.startTime, false);
                }
                SensorCollector.stopFromTask(collector);
                // Returning without reposting is what ends the tick loop.
                return;
            }
            SensorCollector.getHandler(collector).postDelayed(SensorCollector.getCollectTask(collector), 100L);
        } catch (Throwable ignored) {
        }
    }
}
