package com.garmetro.dbox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garmetro.dbox.network.bean.BaseBean;
import com.garmetro.dbox.utils.StaticUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** The driving box's requests (RequestUtils) over RPC to the command server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxRequestsTest {

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        StaticUtils.sContext = RuntimeEnvironment.getApplication();
        StaticUtils.sSn = "DB0042";
        StaticUtils.setConfig(null); // another test's box set-up outlives it in the sandbox's statics
        HttpRpcServiceHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        StaticUtils.setConfig(null);
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    /** What the box's callback was told, on the main thread as the service asks. */
    static final class Told<T extends BaseBean> extends BaseRpcServiceCallback<T> {
        T bean;
        Integer failure;
        String message;

        @Override
        public void onReqFailure(int errorCode, String errorMsg) {
            failure = errorCode;
            message = errorMsg;
        }

        @Override
        public void onReqSuccess(T response) {
            bean = response;
        }

        Told<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && bean == null && failure == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", bean != null || failure != null);
            return this;
        }
    }

    /** The box's acknowledgement (DBoxHandlerImpl, once the box is linked) with the server down. */
    @Test
    public void aStoppedServerReachesOnReqFailure() throws Exception {
        StandInServer.stop();
        Told<BaseBean> down = new Told<>();
        RequestUtils.initAck("ack", down);
        assertEquals(Integer.valueOf(BaseRpcServiceCallback.NET_ERROR), down.await().failure);
    }
}
