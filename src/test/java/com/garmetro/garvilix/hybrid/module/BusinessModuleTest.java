package com.garmetro.garvilix.hybrid.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.hybrid.PageHost;
import app.privacy.dialog.PrivacyDialog;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;

/** A page in the app's web screen calls the business module: sign-in state and sign-out, other
 * pages, the privacy dialog, the end of an account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class BusinessModuleTest {

    private String base;
    private PageHost page;

    @Before
    public void setUp() throws Exception {
        base = AppBackend.start();
        page = PageHost.open(base + "/hybrid/page.html");
    }

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        ConfigStore.getInstance().setPassportToken("");
        AppBackend.stop();
    }

    private String call(String method, String args, String callbackId) throws Exception {
        page.call("DidiBridgeAdapter", method, args, callbackId);
        return page.answer(callbackId).toString();
    }

    @Test
    public void pageAsksWhetherABusinessLineIsSignedIn() throws Exception {
        assertEquals("[{\"login\":false}]", call("isBizLogin", "{\"biz_id\":260}", "5"));
    }

    @Test
    public void pagesSignOutAnswersWhenItIsDone() throws Exception {
        assertEquals("[{\"result\":\"logout success\"}]", call("requestLogout", "{}", "5"));
    }

    @Test
    public void pageOpensAnotherPageInANewWebScreenAndClosesItsOwn() {
        String other = base + "/hybrid/other.html";
        page.call("DidiBridgeAdapter", "openPage", "{\"url\":\"" + other + "\"}", "6");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, ((HybridModel) next.getSerializableExtra("hybridModel")).getUrl());

        page.call("DidiBridgeAdapter", "closePage", "{}", "7");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void pageShowsThePrivacyDialogAndHearsTheRefusal() throws Exception {
        ConfigStore.getInstance().setPassportToken("tok-privacy-page"); // a user who signed nothing
        page.call("DidiBridgeAdapter", "showPrivacy", "{\"scene\":\"rentcar_app\"}", "8");
        AppBackend.await("the privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.garvilix.privacy.common.R.id.cancelTv).performClick();

        assertEquals("[{\"status\":\"0\"}]", page.answer("8").toString());
    }

    @Test
    public void theEndOfSomeBusinessLinesCancellationIsBroadcast() {
        page.call("DidiBridgeAdapter", "finishCancellation", "{\"isCancel\":1,\"isNeedLogin\":1,\"pid\":[3,5]}", "9");

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent ended = sent.get(sent.size() - 1);
        assertEquals(BusinessModule.INTENT_ACTION_DELETE_ACCOUNT, ended.getAction());
        assertArrayEquals(new int[]{3, 5}, ended.getIntArrayExtra(BusinessModule.DELETE_ACCOUNT_KEY_PID));
        assertEquals(1, ended.getIntExtra(BusinessModule.DELETE_ACCOUNT_KEY_RESULT, 0));
        assertEquals(1, ended.getIntExtra(BusinessModule.DELETE_ACCOUNT_KEY_IS_NEED_LOGIN, 0));
    }
}
