package hyperlane.sdk;

import com.garmetro.hyperlanesdk.HyperlaneSDK;

import java.util.Map;

/**
 * Stand-in for the install-attribution SDK's report task (outside code, an ad service not
 * rebuilt): sends the cached events, this one among them, off the caller's thread.
 */
public class ReportTask implements Runnable {

    public final HyperlaneSDK sdk;
    public final String eventName;
    public final Map params;

    public ReportTask(HyperlaneSDK sdk, String eventName, Map params) {
        this.sdk = sdk;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        sdk.flushPendingEvents();
    }
}
