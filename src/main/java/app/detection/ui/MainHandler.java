/*
 * Handler on the given looper that forwards messages to its DetectionController through the static
 * dispatchMessage. The detect config is read again for each message, so a change to
 * enableNewDetect applies from the next message on.
 */
package app.detection.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.safety.capture.core.config.ConfigHolder;

/**
 * With the new detection enabled, only messages of the owner's message type are dispatched.
 */
public class MainHandler extends Handler {

    public final DetectionController owner;

    public MainHandler(DetectionController owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        ConfigHolder.DetectConfig detectConfig = ConfigHolder.getInstance().getDetectConfig();
        if (!detectConfig.enableNewDetect) {
            DetectionController.dispatchMessage(owner, msg);
        } else if (msg.what == DetectionController.getMessageWhat(owner)) {
            DetectionController.dispatchMessage(owner, msg);
        }
    }
}
