/*
 * Forwards native log events to the state display service's UI handler, where a StatusTextTask
 * writes the message into the status view.
 */
package app.checkstate;

import com.didi.sdk.push.ui.PushStateDisplayService;

import app.push.core.net.event.EventAdapter;
import app.push.core.net.event.NativeLogEvent;

public class StatusEventListener extends EventAdapter {

    public final PushStateDisplayService service;

    public StatusEventListener(PushStateDisplayService pushStateDisplayService) {
        this.service = pushStateDisplayService;
    }

    @Override
    public void onNativeLog(NativeLogEvent ev){
        // Posting means the view is updated on the UI handler's thread, not on the caller's.
        PushStateDisplayService.getUiHandler(this.service).post(new StatusTextTask(this, ev));
    }
}
