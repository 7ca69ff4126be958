package app.procedure;

import static app.face.FaceScreens.capture;
import static app.face.FaceScreens.cameraFaceOnRecord;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import app.factories.ProviderLoader;
import com.garmetro.garvilix.AppBackend;
import foundation.util.JsonUtils;
import lifecycle.LifecycleListener;
import lifecycle.Module;

/**
 * A flow's face step as the procedure flow runs it: the server's answer for the step, its bundler
 * and its module found by the step's type in the service registry, the face check, the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceProcedureStepTest {
    JSONObject result;

    @Rule
    public final ExternalResource backend = AppBackend.standInWithCamera();

    @Test
    public void theFaceStepChecksTheFaceOfTheStepsSession() throws Exception {
        cameraFaceOnRecord("tok");
        ProcedureResult step = JsonUtils.fromJson("{\"procedureType\":\"FACE_SDK_PROCEDURE\","
                + "\"procedureParam\":{\"bizCode\":30027,\"sessionId\":\"flow-7\"}}", ProcedureResult.class);
        ProcedureBundler bundler = ProviderLoader.loadWithAlias(ProcedureBundler.class, step.procedureType).getFirst();
        Bundle bundle = bundler.buildBundle(step, "tok", "", new JSONObject().put("guideHintText", "look"));
        assertEquals(30027, bundle.getInt(ProcedureBundler.BIZ_CODE));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Module face = ProviderLoader.loadWithAlias(Module.class, "FACE").getFirst();
        face.init(app, bundle, (code, data) -> result = data);
        ((LifecycleListener) face).onResume();
        capture(app);
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, result.getInt("code"));
        assertEquals("flow-7", result.getString("sessionId"));
    }
}
