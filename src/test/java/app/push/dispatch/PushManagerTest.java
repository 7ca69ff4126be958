/*
 * Checks that a message handed to the push client reaches a listener registered on the push
 * manager for the same push type and topic. setUp resets the manager's singleton so each test gets
 * a fresh one, initialises it with the Robolectric application, and takes its single component as
 * the push client. The test then registers a recording listener and delivers a payload through
 * that client.
 */
package app.push.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.push.manager.DPushType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.share.controller.ShareController;
import push.client.PushService;

/** The push registry: a message the push client receives reaches the listeners of its channel (a topic's
 * listeners, and one that stopped listening: UPComponentsTest, through a pay page's UPPush). */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private PushManager manager;
    private PushService client;
    private final List<PushMessage> received = new ArrayList<>();
    /**
     * Records every message it is given; its push type and topic "2304" are what the delivered
     * message must match to reach it.
     */
    private final PushListener listener = new PushListener() {
        @Override public DPushType getPushType() { return DPushType.TENCENT_PUSH; }
        @Override public void onPush(PushMessage message) { received.add(message); }
        @Override public String getTopic() { return "2304"; }
    };

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new manager, so listeners
        // registered in another test do not carry over.
        PushManager.instance = null;
        manager = PushManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // init must leave exactly one component, because the cast below treats that one as the
        // push client.
        assertEquals(1, manager.components.size());
        ShareController component = manager.components.iterator().next();
        client = (PushService) component;
    }

    @Test
    public void aMessageOnItsChannelReachesTheRegisteredListener() {
        manager.registerPush(listener);

        byte[] payload = {1, 2, 3};
        // onMessage returning true means the message was handled; the listener runs before it
        // returns, so received is checked without idling a looper.
        assertTrue(client.onMessage(DPushType.TENCENT_PUSH, "2304", payload));

        assertEquals(1, received.size());
        assertEquals("2304", received.get(0).getTopic());
        assertArrayEquals(payload, received.get(0).getPayload());
    }
}
