/*
 * Drives the pay calls a web page makes through the bridge and checks what comes back. Each test
 * opens a fresh page host and sends a pay method with JSON arguments and its own callback id. It
 * then reads the JSON that the page received under that id, or the activity the host started. The
 * backend rule runs around every test. The tear-down clears the static namespace registry, so one
 * test's bridge registrations never reach the next.
 */
package com.garmetro.garvilix.hybrid.module.pay;

import com.garmetro.garvilix.AppBackend;
import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;

/** A page's pay calls (in the app's web screen) through the bridge: the cashier or the pay channel, and the answer back in the page. */
@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {
    /**
     * A loopback address, so the page host needs no outside network.
     */
    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    private PageHost host;

    @Rule
    public final ExternalResource backend = CashierScreens.backend();

    @Before
    public void setUp() throws Exception {
        // A new host for each test keeps callback answers from one test out of another.
        host = PageHost.open(PAGE);
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        // The registry map is static and outlives the test instance; without clearing it, stale
        // namespaces would stay registered.
        NamespaceRegistry.namespaceMap.clear();
    }

    private void call(String method, String args, String callbackId) {
        // Every call goes to the same bridge namespace; the callback id is the key that answer()
        // later looks up.
        host.call("DidiBridgeAdapter", method, args, callbackId);
    }

    private JSONObject answer(String callbackId) throws Exception {
        // The page receives an array, and only its first element is read; a missing answer or a
        // non-object element makes the JSON call throw, which fails the test.
        return host.answer(callbackId).getJSONObject(0);
    }

    @Test
    public void uniPayOpensTheCashierAndThePageHearsItsResult() throws Exception {
        // biz_content is itself a JSON string nested inside the arguments, hence the escaped
        // braces.
        call("uniPay", "{\"out_trade_id\":\"T-7\",\"token\":\"tk\",\"sign\":\"s\",\"biz_content\":\"{}\"}", "21");

        CashierScreens.Opened opened = new CashierScreens.Opened(host.activity);
        View view = opened.view;

        // billing answers unpaid: the user cancels and closes the cashier
        opened.payUnpaid();
        // The cancel button is found by its localized resource text, not by an id, so it follows
        // whatever string the resources define.
        text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_fail_state_cancel)).performClick();
        view.findViewById(R.id.universal_psnger_payment_close).performClick();
        // The result is handed back only after the cashier is finishing, so the host receives a
        // finished cashier's result.
        await(opened.cashier::isFinishing);
        opened.answer(host.activity);

        // An unpaid, cancelled cashier reaches the page as code 2.
        assertEquals(2, answer("21").getInt("code"));
    }

    @Test
    public void alipayThroughTheAppsPayProxyAnswersTheChannelsResult() throws Exception {
        call("commonPay", "{\"type\":\"ali\",\"pay_params\":{\"orderStr\":\"app_id=1&biz=x\"}}", "22");

        // no Alipay app on this phone: the page hears the failure (pay_result 1)
        JSONObject answer = answer("22");
        // With no payment app installed, both channels answer errno 1 with pay_result 1, the same
        // failure shape.
        assertEquals(1, answer.getInt("errno"));
        assertEquals(1, answer.getJSONObject("result").getInt("pay_result"));

        // nor a WeChat app: the WeChat channel answers its failure too
        call("commonPay", "{\"type\":\"weixin\",\"pay_params\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}", "23");
        answer = answer("23");
        assertEquals(1, answer.getInt("errno"));
        assertEquals(1, answer.getJSONObject("result").getInt("pay_result"));
    }

    @Test
    public void withAlipayOnThePhoneThePaymentGoesToAlipay() throws Exception {
        // Registering this package as installed is the only difference from the previous test; it
        // turns errno 1 into 0 and the result into the channel's own pay_result 2.
        com.garmetro.garvilix.AppBackend.installApp("com.eg.android.AlipayGphone");
        call("commonPay", "{\"type\":\"ali\",\"pay_params\":{\"orderStr\":\"app_id=1&biz=x\"}}", "25");

        // Alipay's own answer reaches the page (cancelled: billing answers unpaid), not "not installed"
        JSONObject answer = answer("25");
        assertEquals(0, answer.getInt("errno"));
        assertEquals(2, answer.getJSONObject("result").getInt("pay_result"));
    }

    @Test
    public void guarantyPayOpensTheGuarantyCashierDirectly() {
        call("guarantyPay", "{\"out_trade_id\":\"G-1\",\"pay_token\":\"pt\",\"token\":\"tk\"}", "24");

        // The guaranty cashier is started for a result, so it is read from the started-for-result
        // queue rather than the plain started-activity queue.
        Intent opened = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(UniversalPrePayActivity.class.getName(), opened.getComponent().getClassName());
        // The arguments arrive as a serializable extra; out_trade_id maps to outTradeId and
        // pay_token to payToken.
        UniversalPayParams params = (UniversalPayParams) opened.getSerializableExtra("universal_pay_params");
        assertTrue(params.isGuaranty);
        assertEquals("G-1", params.outTradeId);
        assertEquals("pt", params.payToken);
    }
}
