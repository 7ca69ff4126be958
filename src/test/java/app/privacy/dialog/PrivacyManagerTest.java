package app.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.garvilix.privacy.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.login.store.LoginStore;
import backend.StandInServer;
import kotlin.Unit;

/**
 * The in-app privacy check of a scene against the backend stand-in: a pending document shows in
 * the privacy dialog; agreeing signs it, so it is no longer pending (refusing signs nothing:
 * BusinessModuleTest, through a page's showPrivacy).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {

    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void startBackend() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        // a user of this test alone: what the test signs stays with the stand-in
        LoginStore.getInstance().setTicket("tok-privacy-agree");
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
        LoginStore.getInstance().clearUserInfo();
    }

    private int next() throws InterruptedException {
        int seen = codes.size();
        for (long end = System.currentTimeMillis() + 10000; codes.size() == seen; Thread.sleep(10)) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return codes.get(seen);
    }

    private PrivacyDialog showDialog(Activity activity, String scene) throws InterruptedException {
        PrivacyManager.INSTANCE.showPrivacyDialog(activity, scene, code -> { codes.add(code); return Unit.INSTANCE; });
        for (long end = System.currentTimeMillis() + 10000; !(ShadowDialog.getLatestDialog() instanceof PrivacyDialog)
                || !ShadowDialog.getLatestDialog().isShowing(); Thread.sleep(10)) {
            assertTrue("no dialog", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (PrivacyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingSignsTheScenesDocument() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = showDialog(activity, "rentcar_app");
        assertEquals("租车服务协议更新", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        dialog.findViewById(R.id.submitTv).performClick();
        assertEquals(PrivacyManager.INSTANCE.getResultSuccess(), next());
        assertFalse(dialog.isShowing());

        // signed: nothing is pending for the scene, so the answer comes at once, with no dialog
        PrivacyManager.INSTANCE.showPrivacyDialog(activity, "rentcar_app", code -> { codes.add(code); return Unit.INSTANCE; });
        assertEquals(PrivacyManager.INSTANCE.getResultSuccess(), next());
    }
}
