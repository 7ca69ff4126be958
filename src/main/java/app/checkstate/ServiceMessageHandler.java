/*
 * Handler callback for the state display service that runs a self-rescheduling refresh on message
 * code 0.
 */
package app.checkstate;

import android.os.Handler;
import android.os.Message;

import com.didi.sdk.push.ui.PushStateDisplayService;

public class ServiceMessageHandler implements Handler.Callback {

    public final PushStateDisplayService service;

    public ServiceMessageHandler(PushStateDisplayService service){
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each 0 message refreshes the status and sends another 0 after 2000 ms, so a single
        // initial message repeats every two seconds.
        if (msg.what == 0) {
            // 刷新状态，并在 2 秒后再次触发
            PushStateDisplayService.refreshStatus(this.service);
            PushStateDisplayService.getHandler(this.service).sendEmptyMessageDelayed(0, 2000);
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
