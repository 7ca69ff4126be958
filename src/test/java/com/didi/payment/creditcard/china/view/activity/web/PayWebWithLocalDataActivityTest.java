package com.didi.payment.creditcard.china.view.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.didi.payment.creditcard.open.auth.DDCreditCardAuthParam;
import com.didi.payment.creditcard.open.auth.DidiCreditCardTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A card's 3-D Secure check (DidiCreditCardTask.auth) shows the bank's page from its HTML. */
@RunWith(RobolectricTestRunner.class)
public class PayWebWithLocalDataActivityTest {
    private final List<Integer> results = new ArrayList<>();

    private PayWebWithLocalDataActivity authPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DDCreditCardAuthParam param = new DDCreditCardAuthParam();
        param._3DsRedirectHtml = "<html><body><form action='https://bank.example/acs'></form></body></html>";
        param.redirectUrl = "https://pay.example/3ds/done";
        DidiCreditCardTask.getInstance().auth(host, param, (code, msg, data) -> results.add(code));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PayWebWithLocalDataActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayWebWithLocalDataActivity.class, intent).setup().get();
    }

    @Test
    public void theBankPageShowsAndItsRedirectEndsTheCheck() {
        PayWebWithLocalDataActivity page = authPage();
        ShadowWebView web = shadowOf(page.webView);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("bank.example/acs"));
        assertEquals(View.GONE, page.titleBar.getVisibility());
        assertFalse(page.webView.getSettings().getUseWideViewPort());

        WebView view = page.webView;
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://bank.example/acs/step2"));
        assertFalse(page.isFinishing());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://pay.example/3ds/done?status=ok"));
        assertTrue(page.isFinishing());
        assertEquals(List.of(0), results);
        assertNull(DidiCreditCardTask.getCallback());
    }

    @Test
    public void leavingThePageReportsTheCheckCancelled() {
        PayWebWithLocalDataActivity page = authPage();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(List.of(2), results);
    }

    @Test
    public void withoutAPageNothingShowsAndTheScreenCloses() {
        PayWebWithLocalDataActivity page = Robolectric.buildActivity(PayWebWithLocalDataActivity.class,
                new Intent().putExtra(PayWebWithLocalDataActivity.EXTRA_TITLE_VISIBLE, false)).setup().get();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }
}
