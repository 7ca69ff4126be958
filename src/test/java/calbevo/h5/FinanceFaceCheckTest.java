package calbevo.h5;

import static app.face.FaceScreens.cameraFaceOnRecord;
import static app.face.FaceScreens.capture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.garmetro.garvilix.AppBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.hybrid.PageHost;
import com.garmetro.finance.hebe.HebePayTest;

/**
 * Finance's face check: a pay-later page calls the hebe bridge's faceRecognize, the face check runs
 * from its guide through the capture to the comparison, and the page hears the passed session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceFaceCheckTest {

    private String page;

    @Before
    public void setUp() throws Exception {
        page = AppBackend.start() + "/hebe.html";
        HebePayTest.registerBridge();
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.picture");
        AppBackend.stop();
    }

    @Test
    public void aPayLaterPagesFaceCheckRunsTheFaceFlowAndHearsThePassedSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        cameraFaceOnRecord("t-fin");
        PageHost host = PageHost.open(page);
        host.call("HebeBridgeModule", "faceRecognize", "{\"bizCode\":30027,\"token\":\"t-fin\",\"sessionId\":\"s-70\"}", "5");

        capture(app);

        JSONObject answer = host.answer("5").getJSONObject(0);
        assertEquals("s-70", answer.getString("sessionId"));
        assertEquals(0, answer.getInt("faceResultCode"));
    }
}
