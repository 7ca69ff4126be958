package com.garmetro.garvilix.feed;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.widget.AgreementDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.FeedRoutes;

/** The main screen's service agreement: shown on sign-in until the person agrees to it. */
@RunWith(RobolectricTestRunner.class)
public class FeedAgreementTest {

    String base;

    @Before
    public void startBackend() throws Exception {
        FeedRoutes.clear();
        base = AppBackend.start();
    }

    @After
    public void stopBackend() {
        AppBackend.closeScreens();
        AppBackend.stop();
        FeedRoutes.clear();
    }

    String agreementAnswer() throws Exception {
        try (InputStream in = new URL(base + "/chefu/agreement/detail").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text wraps as on a phone
    public void onSignInTheAgreementShowsUntilAgreedAndTheServerKeepsItAgreed() throws Exception {
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        EventBus.getDefault().post(new EventMsgLoginLogout(true));
        await("the agreement", () -> main.getSupportFragmentManager().findFragmentByTag("agreement") != null
                && ((AgreementDialogFragment) main.getSupportFragmentManager().findFragmentByTag("agreement")).getDialog() != null);
        AgreementDialogFragment agreement =
                (AgreementDialogFragment) main.getSupportFragmentManager().findFragmentByTag("agreement");
        Dialog dialog = agreement.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务协议更新", ((TextView) dialog.findViewById(R.id.agreement_title)).getText().toString());
        // the server's notice is long: it took the window and pushed 同意 below the screen's end
        assertTrue(AppBackend.onScreen(dialog.findViewById(R.id.agreement_agree)));

        // neither back nor refusing closes it
        dialog.onBackPressed();
        dialog.findViewById(R.id.agreement_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(agreementAnswer().contains("\"isConfirm\":false"));

        dialog.findViewById(R.id.agreement_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        long end = System.currentTimeMillis() + 15000;
        while (!agreementAnswer().contains("\"isConfirm\":true")) {
            assertTrue("the agreement was not confirmed", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** On a phone turned on its side the dialog keeps its width: its buttons show their words whole, on the screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void onAPhoneOnItsSideTheAgreementsButtonsShowTheirWordsWhole() throws Exception {
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        EventBus.getDefault().post(new EventMsgLoginLogout(true));
        await("the agreement", () -> main.getSupportFragmentManager().findFragmentByTag("agreement") != null
                && ((AgreementDialogFragment) main.getSupportFragmentManager().findFragmentByTag("agreement")).getDialog() != null);
        Dialog dialog = ((AgreementDialogFragment) main.getSupportFragmentManager().findFragmentByTag("agreement")).getDialog();
        // the style gave the window its width upright only: on its side it wrapped the words, 不同意 cut
        for (int id : new int[] {R.id.agreement_refuse, R.id.agreement_agree}) {
            TextView button = dialog.findViewById(id);
            assertTrue(AppBackend.scrolledOntoScreen(button));
            assertTrue(button.getPaint().measureText(button.getText().toString()) <= button.getWidth());
        }
    }

    /** The main screen recreated (a rotation) with the agreement up makes the dialog again with the agreement it showed. */
    @Test
    public void theAgreementComesBackWhenTheMainScreenIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                AppBackend.open(MainActivity.class, null);
        EventBus.getDefault().post(new EventMsgLoginLogout(true));
        await("the agreement", () -> screen.get().getSupportFragmentManager().findFragmentByTag("agreement") != null);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((AgreementDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("agreement")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务协议更新", ((TextView) dialog.findViewById(R.id.agreement_title)).getText().toString());
        // the re-made main screen leaves the login event bus, as the first one did
        screen.pause().stop().destroy();
    }
}
