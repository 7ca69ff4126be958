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

import backend.StandInServer;
import kotlin.Unit;

/**
 * The in-app privacy check of a scene against the backend stand-in: a pending document shows in
 * the privacy dialog; agreeing signs it, so it is no longer pending and is listed as signed until
 * it is withdrawn (refusing signs nothing: BusinessModuleTest, through a page's showPrivacy).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {

    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void startBackend() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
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

    private int check(String scene, boolean signed) throws InterruptedException {
        if (signed) {
            PrivacyManager.INSTANCE.reportPrivacy(scene, code -> { codes.add(code); return Unit.INSTANCE; });
        } else {
            PrivacyManager.INSTANCE.requestPrivacy(scene, code -> { codes.add(code); return Unit.INSTANCE; });
        }
        return next();
    }

    @Test
    public void agreeingSignsTheScenesDocumentUntilItIsWithdrawn() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(PrivacyManager.INSTANCE.getResultEmpty(), check("rentcar_app", false));

        PrivacyDialog dialog = showDialog(activity, "rentcar_app");
        assertEquals("租车服务协议更新", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        dialog.findViewById(R.id.submitTv).performClick();
        assertEquals(PrivacyManager.INSTANCE.getResultSuccess(), next());
        assertFalse(dialog.isShowing());

        // signed: nothing pending for this scene; another scene's document still is
        assertEquals(PrivacyManager.INSTANCE.getResultSuccess(), check("rentcar_app", false));
        assertEquals(PrivacyManager.INSTANCE.getResultEmpty(), check("com.garmetro.garvilix", false));

        // withdrawn through the signed list: pending again
        assertEquals(PrivacyManager.INSTANCE.getResultSuccess(), check("rentcar_app", true));
        assertEquals(PrivacyManager.INSTANCE.getResultEmpty(), check("rentcar_app", false));
    }
}
