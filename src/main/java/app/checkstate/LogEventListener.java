/*
 * Turns network status and native log events into lines on the log printer screen through
 * appendLog.
 */
package app.checkstate;

import com.didi.sdk.push.ui.LogPrinterActivity;

import java.util.Map;

import app.push.core.net.event.EventAdapter;
import app.push.core.net.event.NativeLogEvent;
import app.push.core.net.event.NetStatusEvent;

public class LogEventListener extends EventAdapter{
    public final LogPrinterActivity activity;

    public LogEventListener(LogPrinterActivity logPrinterActivity) {
        this.activity = logPrinterActivity;
    }

    @Override
    public void onNetStatus(NetStatusEvent ev){
        Map<String, Object> statuses = ev.getStatuses();
        // A null status map logs nothing. Otherwise each entry becomes its own line in the entry's
        // toString form, which is key=value for the standard maps.
        if (statuses != null) {
            for (Map.Entry<String,Object> status : statuses.entrySet()) {
                LogPrinterActivity.appendLog(this.activity, "net_status_change : " + status);
            }
        }
    }

    @Override
    public void onNativeLog(NativeLogEvent ev){
        // The message is joined by string concatenation, so a null message shows as the text null.
        LogPrinterActivity.appendLog(this.activity, "native log : " + ev.getMessage());
    }

}
