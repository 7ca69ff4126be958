/*
 * Checks that a call through a CarInfoRpc built by ServiceFactory carries the stored passport
 * ticket plus the app's ttid and lang headers when made to the gateway host, and carries neither
 * ticket nor ttid when made to an allowed outside host. A local HttpServer on a free port receives
 * every call, because the garvilix.backend system property is pointed at it. The server keeps the
 * last request's headers in seen. callCarList blocks until a callback fires, so those headers are
 * in place before a test asserts on them.
 */
package com.garmetro.garvilix.global.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.addcar.CarInfoRpc;
import app.device.DeviceInfo;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.storage.ConfigStore;

/**
 * The app-wide interceptors the registry lists (CfRpcInterceptor) run on every call of an app
 * service: the signed-in ticket and the app's headers reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInterceptorsTest {

    HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread; volatile makes the write
     * visible to the reader.
     */
    volatile Headers seen;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs don't clash; the real port is
        // read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen = ex.getRequestHeaders();
            // A fixed JSON answer; the length given to sendResponseHeaders must equal the bytes
            // written to the body.
            byte[] out = "{\"errno\":0,\"data\":{\"items\":[]}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set only after start, so getAddress returns the bound port rather than 0.
        System.setProperty("garvilix.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("garvilix.backend");
        ConfigStore.getInstance().setPassportToken(""); // the store outlives the test's application
    }

    /** Calls the car list on the host given and waits for its answer. */
    void callCarList(String host) throws Exception {
        // Counted down by either callback, so the wait ends on success or failure alike.
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the failure out, since captured
        // locals must stay effectively final.
        IOException[] error = new IOException[1];
        new ServiceFactory(RuntimeEnvironment.getApplication()).create(CarInfoRpc.class, host)
                .getCarBasicInfo(new HashMap<>(), new RpcService.RpcCallback<Response<CarBasicInfo>>() {
                    @Override
                    public void onSuccess(Response<CarBasicInfo> result) {
                        done.countDown();
                    }

                    @Override
                    public void onFailure(IOException e) {
                        error[0] = e;
                        done.countDown();
                    }
                });
        // await returns false after 10 seconds with no answer, failing the test instead of hanging
        // it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A transport failure reported through onFailure fails the test here.
        assertNull(error[0]);
    }

    @Test
    public void aServiceCallCarriesTheTicketAndTheAppHeaders() throws Exception {
        ConfigStore.getInstance().setPassportToken("T-42");
        // Named as the gateway host, yet the request lands on the local server, whose recorded
        // headers the asserts read.
        callCarList("https://gateway.example/");
        assertEquals("T-42", seen.getFirst("ticket"));
        // Only the end of ttid is fixed: "@xjcf_android_" followed by the app's version name; what
        // comes before it is not checked.
        assertTrue(seen.getFirst("ttid").endsWith("@xjcf_android_" + DeviceInfo.getVersionName(RuntimeEnvironment.getApplication())));
        assertEquals("zh-CN", seen.getFirst("lang"));
    }

    @Test
    public void aCallToAnAllowedOutsideHostGoesWithoutTheAppHeaders() throws Exception {
        ConfigStore.getInstance().setPassportToken("T-42");
        callCarList("https://open.snssdk.com");
        // getFirst returns null when the request had no such header.
        assertNull(seen.getFirst("ticket"));
        assertNull(seen.getFirst("ttid"));
    }
}
