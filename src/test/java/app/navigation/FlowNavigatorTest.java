package app.navigation;

import static app.face.FaceScreens.nextScreen;
import static app.face.FaceScreens.capture;
import static app.face.FaceScreens.cameraFaceOnRecord;
import static app.face.FaceScreens.facePicture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import app.scene.component.SceneLauncher;
import app.scene.component.SceneParams;
import backend.FaceRoutes;
import backend.StandInServer;
import velsaza.ui.ActivityExtras;

/** A scene's flow as the launcher starts it and the Navigator runs it: each step the gateway names, its module, its result, to the end of the flow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowNavigatorTest {
    int code = -1;
    JSONObject result;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stop() {
        System.clearProperty("camera.picture");
        ActivityExtras.sConfig = null;
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void aFaceSceneRunsItsFaceStepAndEndsWithItsResult() throws Exception {
        cameraFaceOnRecord("tok");
        FaceRoutes.setScene("scene-1", 30027, "FACE_SDK_PROCEDURE");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start("scene-1");

        capture(app);
        await();

        assertEquals(0, code);
        assertEquals("scene-1", result.getString("greatId"));
        assertEquals("scene-1", result.getJSONObject("face").getString("sessionId"));
        assertEquals(0, result.getJSONObject("face").getInt("code"));
    }

    @Test
    public void aSceneRunsItsStepsInTurnEachResultUnderItsRouteALeftFaceStepToo() throws Exception {
        FaceRoutes.setScene("scene-2", 30027, "FACE_SDK_PROCEDURE", "OCR_SDK_PROCEDURE");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start("scene-2");

        Robolectric.buildActivity(PermissionActivity.class, nextScreen(app)).setup();
        DFPreGuideAct guide = Robolectric.buildActivity(DFPreGuideAct.class, nextScreen(app)).setup().get();
        guide.onBackPressed();
        // only a step's codes 100 and 101 end a scene: a face check left by the user is its result
        System.setProperty("camera.picture", facePicture().getPath());
        Intent ocr = nextScreen(app);
        assertEquals(com.didi.safety.god.permission.PermissionActivity.class.getName(), ocr.getComponent().getClassName());
        Robolectric.buildActivity(com.didi.safety.god.permission.PermissionActivity.class, ocr).setup();
        await();

        assertEquals(0, code);
        assertEquals(102, result.getJSONObject("face").getInt("code"));
        assertEquals(100003, result.getJSONObject("ocr").getInt("code"));
        assertEquals("scene-2", result.getString("greatId"));
    }

    @Test
    public void aSceneTheGatewayDoesNotKnowEndsWithAnError() throws Exception {
        start("no-such-scene");
        await();
        assertEquals(4, code);
        assertEquals("no-such-scene", result.getString("greatId"));
    }

    private void start(String greatId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneLauncher.launch(new SceneParams.Builder(app)
                .setParams(new JSONObject().put("token", "tok").put("greatId", greatId)).build(), (c, json) -> {
            code = c;
            result = json;
        });
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 300 && code == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
