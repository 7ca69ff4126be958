/*
 * Opens the web activity with DidipayWebParams under the extraKeyModel extra and drives its JS
 * bridge by handing JSON messages straight to the WebView's chrome client onJsPrompt, then idling
 * the main looper so posted work runs. Answers pushed to the page are read back as the last URL
 * loaded into the WebView, a javascript: call to DidipayBridge.callback carrying the callback id.
 * The tests cover the title, a nested page whose closeWebView result reaches its opener's
 * callback, the back listener, isSupport, bind-card result codes by page type, a disabled back
 * button, and an intent without params.
 */
package com.didi.didipay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The wallet's web page: its title and URL from the params, a page's bridge calls arriving as
 * the bridge script's prompt (through the page's chrome client), a page opened from it answering
 * the page's callback when it closes, the registered back listener, and the bind card results. */
@RunWith(RobolectricTestRunner.class)
public class DidipayWebActivityTest {

    /**
     * The "title" entry of extInfo is what the title bar shows first. A null page type opens a
     * plain page, not a bind-card or sign-card one.
     */
    private static DidipayWebActivity open(String url, PageType type) {
        DidipayWebParams params = new DidipayWebParams();
        params.url = url;
        params.pageType = type;
        params.extInfo = Collections.singletonMap("title", "Wallet");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DidipayWebActivity.class);
        intent.putExtra(DidipayWebActivity.extraKeyModel, params);
        return Robolectric.buildActivity(DidipayWebActivity.class, intent).setup().get();
    }

    /** What the page's bridge script sends: the call as a prompt, answered at once. */
    private static String call(DidipayWebActivity page, String method, String args, String callbackId) {
        WebView view = page.findViewById(R.id.didipay_web_acitivity_webview);
        String[] answer = new String[1];
        // The result's receiver copies the string the bridge confirms with into the one-slot
        // array, so call can return it. The slot stays null if the bridge never answers the
        // prompt.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        // The message holds module, method, an arguments array with the single argument object,
        // and callbackId. An empty id is passed where no later callback is checked.
        String message = "{\"module\":\"didipay_DidiBridgeAdapter\",\"method\":\"" + method + "\",\"arguments\":["
                + args + "],\"callbackId\":\"" + callbackId + "\"}";
        shadowOf(view).getWebChromeClient().onJsPrompt(view, page.params.url, message, "", result);
        // Idling runs whatever the bridge posted to the main thread before the answer and the
        // WebView state are read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    private static String lastScript(DidipayWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.didipay_web_acitivity_webview)).getLastLoadedUrl();
    }

    @Test
    public void aPageOpenedFromThePageAnswersItsCallbackWhenItCloses() throws Exception {
        DidipayWebActivity page = open("https://pay.example/wallet/home", null);
        assertEquals("Wallet", ((TextView) page.findViewById(R.id.didipay_web_activity_title_text)).getText().toString());
        // Right after setup, the only URL loaded is the params URL itself.
        assertEquals("https://pay.example/wallet/home", lastScript(page));

        call(page, "setWebTitle", "{\"title\":\"My cards\"}", "");
        assertEquals("My cards", ((TextView) page.findViewById(R.id.didipay_web_activity_title_text)).getText().toString());

        // The id "7" is what the opener's callback must carry once the inner page closes.
        call(page, "openNativeWebPage", "{\"url\":\"https://pay.example/wallet/card\",\"title\":\"Card\"}", "7");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DidipayWebActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<DidipayWebActivity> innerPage =
                Robolectric.buildActivity(DidipayWebActivity.class, next).setup();
        DidipayWebActivity inner = innerPage.get();
        assertEquals("Card", ((TextView) inner.findViewById(R.id.didipay_web_activity_title_text)).getText().toString());

        call(inner, "closeWebView", "{\"code\":2,\"msg\":\"bound\",\"data\":{\"card\":\"1234\"}}", "");
        assertTrue(inner.isFinishing());
        // The opener's callback is checked only after the inner page is taken through pause, stop
        // and destroy.
        innerPage.pause().stop().destroy();
        String script = lastScript(page);
        assertTrue(script, script.startsWith("javascript:window.DidipayBridge&&DidipayBridge.callback(\"7\","));
        // Cutting from just after the comma before "[" and dropping the closing ")" leaves the
        // arguments array, e.g. "[x,{...}]"; element 1 is the result object that closeWebView
        // sent.
        JSONObject answer = new org.json.JSONArray(script.substring(script.indexOf(",[") + 1, script.length() - 1)).getJSONObject(1);
        assertEquals(2, answer.getInt("code"));
        assertEquals("bound", answer.getString("msg"));
        assertEquals("1234", answer.getJSONObject("data").getString("card"));
    }

    @Test
    public void aRegisteredBackListenerHearsBackAndSupportIsAnsweredByName() throws Exception {
        DidipayWebActivity page = open("https://pay.example/wallet/home", null);
        // isSupport answers by bridge name, true for a known one and false for an unknown one such
        // as "payByCash".
        assertEquals("{\"result\":true}", call(page, "isSupport", "{\"bridgeName\":\"closeWebView\"}", ""));
        assertEquals("{\"result\":false}", call(page, "isSupport", "{\"bridgeName\":\"payByCash\"}", ""));

        call(page, "registerBackListener", "{\"willTaken\":1}", "3");
        // With willTaken 1, back does not finish the page; it calls the listener's callback "3"
        // with the argument 0 instead.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals("javascript:window.DidipayBridge&&DidipayBridge.callback(\"3\",[0])", lastScript(page));

        // Registering again under the same id with willTaken 0 gives back its default finishing.
        call(page, "registerBackListener", "{\"willTaken\":0}", "3");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBoundCardIsSuccessButASignCardPageReportingSuccessIsAFailure() {
        // The same result 1 counts as success only on a BINDCARD page; on a SIGNCARD page it gives
        // resultCodeFail, and result 0 gives resultCodeCancel.
        DidipayWebActivity bind = open("https://pay.example/wallet/bind", PageType.BINDCARD);
        call(bind, "bindCardCallback", "{\"result\":1}", "");
        assertTrue(bind.isFinishing());
        assertEquals(DidipayWebActivity.resultCodeSuccess, shadowOf(bind).getResultCode());

        DidipayWebActivity sign = open("https://pay.example/wallet/sign", PageType.SIGNCARD);
        call(sign, "bindCardCallback", "{\"result\":1}", "");
        assertEquals(DidipayWebActivity.resultCodeFail, shadowOf(sign).getResultCode());

        DidipayWebActivity cancel = open("https://pay.example/wallet/bind", PageType.BINDCARD);
        call(cancel, "bindCardCallback", "{\"result\":0}", "");
        assertEquals(DidipayWebActivity.resultCodeCancel, shadowOf(cancel).getResultCode());
    }

    @Test
    public void aPageDisablingBackButNotCloseKeepsItsBackButtonDisabled() {
        DidipayWebActivity page = open("https://pay.example/wallet/home", null);
        call(page, "setUserinterfaceDisabled", "{\"backDisabled\":1,\"closeDisabled\":0}", "");
        // backDisabled 1 alone is enough to make the title's back arrow unclickable while closing
        // stays enabled.
        assertFalse(page.findViewById(R.id.didipay_web_activity_title_back).isClickable());
    }

    @Test
    public void aPageStartedWithoutItsParamsClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DidipayWebActivity.class);
        // No extraKeyModel extra is put here, so the page has no params, yet back still finishes
        // it.
        DidipayWebActivity page = Robolectric.buildActivity(DidipayWebActivity.class, intent).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
