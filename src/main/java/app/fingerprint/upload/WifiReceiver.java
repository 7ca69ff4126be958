/*
 * Records the time of each Wi-Fi broadcast in the scheduler; ScanTask leaves max collecting once
 * ten minutes pass without one, so these broadcasts keep that mode alive.
 */
package app.fingerprint.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiReceiver extends BroadcastReceiver {
    public final CollectScheduler collector;

    public WifiReceiver(CollectScheduler collector) {
        this.collector = collector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TraceLog.debug("#onReceive Wifi Broadcast");

        CollectScheduler.setLastWifiTime(this.collector, System.currentTimeMillis());
    }
}
