package app.net.rpc.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.addcar.CarInfoRepository;
import app.callback.SimpleCallback;
import backend.StandInServer;

/**
 * The add-car repository's licence photo upload (a multipart POST through the HTTP client) against
 * the backend stand-in (the save: AddCarFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CarRepositoryRpcTest {

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    /** What a SimpleCallback was told. */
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
    }

    @Test
    public void licencePhotoGoesUpAsMultipartAndTheAnswerComesBack() {
        Told<CarInfoItem> told = new Told<>();
        new CarInfoRepository(RuntimeEnvironment.getApplication())
                .uploadCarImage(told, new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}, "京A12345");
        assertEquals(Integer.valueOf(2001), told.code);
        assertTrue(told.message, told.message.contains("identify.jpg"));
    }
}
