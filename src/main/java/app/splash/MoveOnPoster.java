/*
 * Posts the splash move-on event on the default EventBus when run. SkipAdClickListener queues it
 * through HandlerUtils.
 */
package app.splash;

import com.garmetro.garvilix.eventbus.EventSplashMoveOn;

import org.greenrobot.eventbus.EventBus;

public class MoveOnPoster implements Runnable {
    public final SkipAdClickListener listener;

    public MoveOnPoster(SkipAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(EventSplashMoveOn.DUMMY);
    }
}
