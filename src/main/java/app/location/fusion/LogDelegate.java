/*
 * Adapts the VDR engine's LogListener callbacks to an FlpLogReceiver, forwarding forced and normal
 * messages unchanged to the receiver's methods of the same name; registerListener creates one of
 * these for each receiver.
 */
package app.location.fusion;

import app.vdr.sensor.LogListener;
import app.location.flp.FlpLogReceiver;

// VDR日志委托
public class LogDelegate implements LogListener {
    public final VdrLocationManager vdrManager;
    public final FlpLogReceiver logger;

    public LogDelegate(VdrLocationManager manager, FlpLogReceiver parent) {
        this.vdrManager = manager;
        this.logger = parent;
    }

    @Override
    public void forceLog(String message) {
        logger.forceLog(message);
    }

    @Override
    public void log(String message) {
        logger.log(message);
    }
}
