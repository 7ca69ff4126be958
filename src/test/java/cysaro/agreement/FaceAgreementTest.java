package cysaro.agreement;

import static app.face.FaceScreens.findButton;
import static app.face.FaceScreens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.squareup.otto.Subscribe;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.core.DiFaceResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.FaceRoutes;
import backend.StandInServer;
import calbevo.util.ExtraInfo;
import cysaro.core.CysaRoConfig;
import cysaro.core.CysaRoSdk;
import sdk.face.base.event.AgreementEvent;
import sdk.face.base.util.EventBus2;

/** A face check whose caller asks for the face agreement first: the agreement's answer decides. */
@RunWith(RobolectricTestRunner.class)
public class FaceAgreementTest {
    DiFaceResult result;
    AgreementEvent answer;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void agreeingUploadsTheSignRecordWithTheExtrasAndStartsTheCheck() throws Exception {
        Application app = startCheck("tok-1");
        ExtraInfo.putExtra("scene", "login");
        int before = FaceRoutes.signedAgreements().size();
        EventBus2.post(new AgreementEvent(1));

        List<Map<String, Object>> signed = FaceRoutes.signedAgreements();
        for (int i = 0; i < 300 && signed.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            signed = FaceRoutes.signedAgreements();
        }
        assertEquals(before + 1, signed.size());
        Map<String, Object> record = signed.get(before);
        assertEquals("tok-1", record.get("token"));
        assertEquals("30027", record.get("bizCode"));
        assertTrue(String.valueOf(record.get("extra")).contains("\"scene\":\"login\""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, result);
    }

    @Test
    public void refusingEndsTheCheckWithAgreementDenied() {
        startCheck("tok-2");
        int signed = FaceRoutes.signedAgreements().size();
        EventBus2.post(new AgreementEvent(0));
        assertNotNull(result);
        assertEquals(DiFaceResult.ResultCode.FAILED_FACE_AGREEMENT_DENY.getCode(), result.getCode());
        assertEquals(signed, FaceRoutes.signedAgreements().size());
    }

    @Test
    public void theLivenessScreensAgreementLinkOpensTheAgreementWhichIsAcceptedOnlyOnceMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiFaceSelfLivenessActivity liveness = Robolectric.buildActivity(DiFaceSelfLivenessActivity.class).setup().get();
        findButton(liveness.getWindow().getDecorView(), "Face agreement").performClick();
        Intent page = nextScreen(app);
        assertEquals(SignFaceAgreementAct.class.getName(), page.getComponent().getClassName());

        SignFaceAgreementAct agreement = Robolectric.buildActivity(SignFaceAgreementAct.class, page).setup().get();
        View screen = agreement.getWindow().getDecorView();
        Button accept = findButton(screen, "Accept");
        assertFalse(accept.isEnabled());
        findButton(screen, "Agree to the face agreement").performClick();
        assertTrue(accept.isEnabled());
        findButton(screen, "Agree to the face agreement").performClick();
        assertFalse(accept.isEnabled());
        findButton(screen, "Agree to the face agreement").performClick();

        EventBus2.register(this);
        try {
            accept.performClick();
        } finally {
            EventBus2.unregister(this);
        }
        assertTrue(answer.isAgreed());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void theColourfulPlansAgreementLinkOpensTheAgreement() throws Exception {
        DiFaceColorfulActivity liveness = Robolectric.buildActivity(DiFaceColorfulActivity.class).setup().get();
        findButton(liveness.getWindow().getDecorView(), "Face agreement").performClick();
        assertEquals(SignFaceAgreementAct.class.getName(), nextScreen(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    @Subscribe
    public void onAnswer(AgreementEvent event) {
        answer = event;
    }

    /** The check starts with the agreement page; its screen posts the answer on the face event bus. */
    private Application startCheck(String token) {
        Application app = RuntimeEnvironment.getApplication();
        CysaRoConfig config = new CysaRoConfig.Builder().withAppContext(app).build();
        config.setNeedAgreement(true);
        CysaRoSdk.initConfig(config);
        DiFaceParam param = new DiFaceParam();
        param.setToken(token);
        param.setBizCode(30027);
        param.setSessionId("s-" + token);
        CysaRoSdk.verify(param, r -> result = r);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("license"));
        return app;
    }
}
