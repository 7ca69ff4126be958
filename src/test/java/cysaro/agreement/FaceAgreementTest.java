/*
 * Starts a liveness screen, taps its agreement link and builds the agreement screen from the
 * intent that the tap started. The accept button is enabled only while the agreement box is
 * marked. Accepting posts an AgreementEvent on EventBus2, which this test object receives in
 * onAnswer for the length of the click. The second test checks only that the colourful screen's
 * link starts the same agreement screen.
 */
package cysaro.agreement;

import com.garmetro.garvilix.AppBackend;
import static app.face.FaceScreens.findButton;
import static app.face.FaceScreens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.face.base.event.AgreementEvent;
import sdk.face.base.util.EventBus2;

/** The face agreement as the liveness screens' links open it: accepted only once it is marked. */
@RunWith(RobolectricTestRunner.class)
public class FaceAgreementTest {
    /**
     * Set by onAnswer; stays null until an event arrives.
     */
    AgreementEvent answer;

    /**
     * Runs AppBackend's backend rule around each test.
     */
    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    @Test
    public void theLivenessScreensAgreementLinkOpensTheAgreementWhichIsAcceptedOnlyOnceMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiFaceSelfLivenessActivity liveness = Robolectric.buildActivity(DiFaceSelfLivenessActivity.class).setup().get();
        // The link has to be reachable on screen before it is clicked.
        assertTrue(AppBackend.scrolledOntoScreen(findButton(liveness.getWindow().getDecorView(), "人脸识别协议")));
        findButton(liveness.getWindow().getDecorView(), "人脸识别协议").performClick();
        // nextScreen returns the intent that the click started.
        Intent page = nextScreen(app);
        assertEquals(SignFaceAgreementAct.class.getName(), page.getComponent().getClassName());

        SignFaceAgreementAct agreement = Robolectric.buildActivity(SignFaceAgreementAct.class, page).setup().get();
        View screen = agreement.getWindow().getDecorView();
        Button accept = findButton(screen, "同意");
        // While the box is unmarked, accept is off. Marking enables it and unmarking disables it
        // again; the third click marks the box once more so that accept can be clicked below.
        assertFalse(accept.isEnabled());
        findButton(screen, "同意人脸识别协议").performClick();
        assertTrue(accept.isEnabled());
        findButton(screen, "同意人脸识别协议").performClick();
        assertFalse(accept.isEnabled());
        findButton(screen, "同意人脸识别协议").performClick();

        // Registered only around the click. answer is read after unregistering, so the event has
        // to be delivered during the click.
        EventBus2.register(this);
        try {
            accept.performClick();
        } finally {
            EventBus2.unregister(this);
        }
        // The event says the agreement was accepted, and the agreement screen closes.
        assertTrue(answer.isAgreed());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void theColourfulPlansAgreementLinkOpensTheAgreement() throws Exception {
        DiFaceColorfulActivity liveness = Robolectric.buildActivity(DiFaceColorfulActivity.class).setup().get();
        findButton(liveness.getWindow().getDecorView(), "人脸识别协议").performClick();
        assertEquals(SignFaceAgreementAct.class.getName(), nextScreen(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    /**
     * Otto calls this for each AgreementEvent posted while this object is registered.
     */
    @Subscribe
    public void onAnswer(AgreementEvent event) {
        answer = event;
    }
}
