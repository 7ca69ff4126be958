/*
 * Runnable that shows one native log message in the service's status text view.
 */
package app.checkstate;

import com.didi.sdk.push.ui.PushStateDisplayService;

import app.push.core.net.event.NativeLogEvent;

public class StatusTextTask implements Runnable {
    public final StatusEventListener owner;
    public final NativeLogEvent event;

    public StatusTextTask(StatusEventListener statusEventListener, NativeLogEvent logEvent) {
        owner = statusEventListener;
        event = logEvent;
    }

    @Override
    public void run() {
        // When the view is null the task does nothing, so tasks queued before the view exists, or
        // after it is gone, run without effect.
        if (PushStateDisplayService.getStatusText(this.owner.service) != null) {
            PushStateDisplayService.getStatusText(this.owner.service).setText(this.event.getMessage());
        }
    }

}
