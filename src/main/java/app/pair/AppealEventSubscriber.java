/*
 * Listens on EventBus2 for the end of an appeal flow. Building one records the already-done
 * tracking code. A cancel, done, H5 cancel or H5 done event then runs release.
 */
package app.pair;

import com.squareup.otto.Subscribe;

import sdk.face.base.event.H5CancelEvent;
import sdk.face.base.event.H5DoneEvent;
import sdk.face.base.util.EventBus2;

public class AppealEventSubscriber {
    public final boolean flag;

    public AppealEventSubscriber(boolean flag) {
        this.flag = flag;
        AppealTracker.trackAlreadyDone();
    }

    /**
     * Order matters here: resetListener sends the reset code before it clears the shared listener,
     * and then this object leaves EventBus2.
     */
    private void release() {
        AppealTracker.resetListener();
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onCancel(CancelDialogInfo event) {
        release();
    }

    @Subscribe
    public void onDone(AppealStatus event) {
        release();
    }

    @Subscribe
    public void onH5Cancel(H5CancelEvent event) {
        release();
    }

    @Subscribe
    public void onH5Done(H5DoneEvent event) {
        release();
    }
}
