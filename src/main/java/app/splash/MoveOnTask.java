/*
 * Posts the splash move-on event on the default EventBus when run. CountDownEndConsumer queues it
 * once the countdown reaches its end.
 */
package app.splash;

import com.garmetro.garvilix.eventbus.EventSplashMoveOn;

import org.greenrobot.eventbus.EventBus;

public class MoveOnTask implements Runnable {
    public final CountDownEndConsumer consumer;

    public MoveOnTask(CountDownEndConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(EventSplashMoveOn.DUMMY);
    }
}
