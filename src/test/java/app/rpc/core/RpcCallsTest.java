package app.rpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.location.RpcLBSResult;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.addcar.CarInfoRpc;
import app.net.rpc.RpcService;
import backend.StandInServer;
import city.location.CityLbsService;
import raven.rpc.RavenRpc;

/** App service interfaces called through the RPC layer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RpcCallsTest {

    static final String HOST = "https://gateway.example/";

    @Before
    public void startBackend() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    <T extends RpcService> T service(Class<T> clazz) {
        return new ServiceFactory(RuntimeEnvironment.getApplication()).create(clazz, HOST);
    }

    /** Waits for one answer on the worker thread that @RunOn(WORKER) names. */
    static final class Answer<T> implements RpcService.RpcCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        IOException error;
        Thread thread;

        @Override
        public void onSuccess(T result) {
            value = result;
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override
        public void onFailure(IOException e) {
            error = e;
            thread = Thread.currentThread();
            done.countDown();
        }

        Answer<T> await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void cityLookupReachesTheBackendAndComesBackOnAWorker() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loc", "121.47,31.23");
        Answer<RpcLBSResult.RpcLBSResultWrapper> answer = new Answer<>();
        service(CityLbsService.class).queryCityLbs(params, answer);

        answer.await();
        assertEquals(null, answer.error);
        assertEquals("上海", answer.value.result.cityName);
        assertTrue(answer.value.result.isOpen);
        assertTrue(answer.thread != Looper.getMainLooper().getThread());
    }

    @Test
    public void carAddedAsJsonIsListedBack() throws Exception {
        CarInfoRpc cars = service(CarInfoRpc.class);
        HashMap<String, Object> car = new HashMap<>();
        car.put("plateNo", "京A12345");
        car.put("vinCode", "LSVAA4182E2123456");
        Answer<com.didichuxing.didiam.bizcarcenter.RpcEditCarInfo> added = new Answer<>();
        cars.addGarageCar(car, added);
        added.await();
        assertEquals(null, added.error);

        Answer<Response<CarBasicInfo>> listed = new Answer<>();
        cars.getCarBasicInfo(new HashMap<>(), listed);
        listed.await();
        CarInfoItem listedCar = null;
        for (CarInfoItem item : listed.value.data.items) {
            if ("京A12345".equals(item.plateNo)) listedCar = item;
        }
        assertNotNull(listedCar);
        assertEquals("LSVAA4182E2123456", listedCar.vin);
    }

    @Test
    public void mainThreadCallbackRunsOnTheMainLooper() throws Exception {
        Answer<JSONObject> answer = new Answer<>();
        service(RavenRpc.class).sendPayload(1, "{\"event\":\"start\"}", answer);
        for (int i = 0; i < 1000 && answer.done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        answer.await();
        assertEquals(Looper.getMainLooper().getThread(), answer.thread);
        assertEquals(0, answer.value.getInt("errno"));
    }

    @Test
    public void errorAnswerAndStoppedServerReachOnFailure() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loc", "east,north");
        Answer<RpcLBSResult.RpcLBSResultWrapper> bad = new Answer<>();
        service(CityLbsService.class).queryCityLbs(params, bad);
        assertNotNull(bad.await().error);

        StandInServer.stop();
        Answer<BaseRpcResult> down = new Answer<>();
        HashMap<String, Object> car = new HashMap<>();
        car.put("plateNo", "京A12345");
        service(CarInfoRpc.class).deleteGarageCar(car, down);
        assertNotNull(down.await().error);
    }
}
