package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.event.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {

    static class Listener {
        final String name;
        final List<String> log;
        final CountDownLatch background = new CountDownLatch(1);
        volatile boolean backgroundOnMain = true;

        Listener(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Subscribe2
        public void onEvent(DefaultEvent event) {
            log.add(name + ":" + event.getType() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }

        @Subscribe2(ThreadMode.BackgroundThread)
        public void onBackground(DefaultEvent event) {
            backgroundOnMain = Looper.myLooper() == Looper.getMainLooper();
            background.countDown();
        }
    }

    @Test
    public void postedEventsReachMainThreadSubscribersByPriorityUntilUnregistered() throws Exception {
        EventBus2 bus = new EventBus2();
        List<String> log = new CopyOnWriteArrayList<>();
        Listener low = new Listener("low", log);
        Listener high = new Listener("high", log);
        bus.register(low, 1);
        bus.register(high, 5);

        Thread worker = new Thread(() -> bus.post(new DefaultEvent("login")));
        worker.start();
        worker.join();
        assertTrue(log.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("high:login@main", "low:login@main"), log);

        bus.post(new DefaultEvent("logout"));
        assertTrue(high.background.await(5, TimeUnit.SECONDS));
        assertFalse(high.backgroundOnMain);

        log.clear();
        bus.unregister(high);
        assertFalse(bus.isRegistered(high));
        bus.post(new DefaultEvent("again"));
        assertEquals(List.of("low:again@main"), log);
    }
}
