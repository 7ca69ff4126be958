package app.net.rpc.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.addcar.CarInfoRepository;
import app.addcar.CarInfoRepository2;
import app.callback.SimpleCallback;
import backend.StandInServer;

/**
 * The add-car repository's calls over RPC: the save (a JSON POST through the service proxy) and
 * the licence photo upload (a multipart POST through the HTTP client), against the backend
 * stand-in, and the upload's error paths against a server that answers badly.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRepositoryRpcTest {

    HttpServer bad;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        if (bad != null) bad.stop(0);
        System.clearProperty("garvilix.backend");
    }

    /** What a SimpleCallback was told; the main looper runs until it was told something. */
    static final class Told<T> extends SimpleCallback<T> {
        T data;
        String message;
        Integer code;

        @Override
        public void onData(T data) {
            this.data = data;
        }

        @Override
        public void onMessage(String message) {
            this.message = message;
        }

        @Override
        public void onFail(int errorNo, String errorMessage) {
            code = errorNo;
            message = errorMessage;
        }

        Told<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && data == null && message == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", data != null || message != null);
            return this;
        }
    }

    static CarInfoItem car(String plate) {
        CarInfoItem car = new CarInfoItem();
        car.plateNo = plate;
        car.vin = "LSVAA4182E2123456";
        car.styleId = "10101";
        return car;
    }

    @Test
    public void addedCarIsSavedAndListedBack() throws Exception {
        Told<CarInfoItem> saved = new Told<>();
        CarInfoRepository2.getInstance().saveCarInfo(saved, car("沪B54321"), false);
        assertEquals("沪B54321", saved.await().data.plateNo);

        Told<CarBasicInfo> listed = new Told<>();
        CarInfoRepository2.getInstance().queryBasicInfo(listed);
        CarInfoItem back = null;
        for (CarInfoItem item : listed.await().data.items) {
            if ("沪B54321".equals(item.plateNo)) back = item;
        }
        assertNotNull(back);
        assertEquals("LSVAA4182E2123456", back.vin);
    }

    @Test
    public void carAddedTwiceIsRefusedWithTheServersMessage() throws Exception {
        Told<CarInfoItem> first = new Told<>();
        CarInfoRepository2.getInstance().saveCarInfo(first, car("粤C11111"), false);
        first.await();
        Told<CarInfoItem> again = new Told<>();
        CarInfoRepository2.getInstance().saveCarInfo(again, car("粤C11111"), false);
        assertTrue(again.await().message, again.message.contains("already in the garage"));
    }

    @Test
    public void licencePhotoGoesUpAsMultipartAndTheAnswerComesBack() {
        Told<CarInfoItem> told = new Told<>();
        new CarInfoRepository(RuntimeEnvironment.getApplication())
                .uploadCarImage(told, new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}, "京A12345");
        assertEquals(Integer.valueOf(2001), told.code);
        assertTrue(told.message, told.message.contains("identify.jpg"));
    }

    /** A server that answers every request with the status and body given, after a pause. */
    void badServer(int status, String body, long pauseMillis) throws Exception {
        bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            try {
                Thread.sleep(pauseMillis);
            } catch (InterruptedException ignored) {
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        bad.start();
        System.setProperty("garvilix.backend", "http://127.0.0.1:" + bad.getAddress().getPort());
    }

    Told<CarInfoItem> upload(CarInfoRepository repository) {
        Told<CarInfoItem> told = new Told<>();
        repository.uploadCarImage(told, new byte[]{1, 2, 3}, null);
        return told;
    }

    @Test
    public void uploadErrorsReachOnFail() throws Exception {
        CarInfoRepository repository = new CarInfoRepository(RuntimeEnvironment.getApplication());
        badServer(500, "{\"errNo\":0}", 0);
        Told<CarInfoItem> serverError = upload(repository);
        assertEquals(Integer.valueOf(-1), serverError.code);
        assertEquals("isSuccessful false", serverError.message);
        bad.stop(0);

        badServer(200, "<html>not json</html>", 0);
        assertEquals("jsonObject == null", upload(repository).message);
        bad.stop(0);

        badServer(200, "{\"errNo\":0}", 3000);
        repository.client = repository.client.newBuilder().setReadTimeout(300).build();
        Told<CarInfoItem> timeout = upload(repository);
        assertEquals(Integer.valueOf(-1), timeout.code);
        assertEquals("网络未连接，请检查网络设置后重试", timeout.message);
    }
}
