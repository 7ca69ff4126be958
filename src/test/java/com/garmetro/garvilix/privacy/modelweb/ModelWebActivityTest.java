/*
 * Opens the model web page from a plain activity and checks three things: the started intent, the
 * title and the first loaded address. It then feeds URLs to the page's WebViewClient. An ordinary
 * link stays in the same WebView, and the sign-in scheme URL starts a login screen. The sign-in
 * listener list is snapshotted before the test and trimmed back afterwards.
 */
package com.garmetro.garvilix.privacy.modelweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmetro.garvilix.R;

import app.login.listener.LoginListenerRegistry;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The model web page: opened with its address and title, a link stays in it, its sign-in link starts sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelWebActivityTest {

    /** The sign-in listeners there before the test. */
    private List<LoginListeners.LoginResultListener> before;

    @Before
    public void setUp() {
        // A copy is taken, so later additions to the shared list do not change the snapshot.
        before = new ArrayList<>(LoginListenerRegistry.loginResultListeners);
    }

    /** The page's sign-in listener ends the process on a sign-in: a later test's sign-in must not reach it. */
    @After
    public void tearDown() {
        // retainAll drops every listener added during the test and keeps those that were there
        // before.
        LoginListenerRegistry.loginResultListeners.retainAll(before);
    }

    @Test
    public void pageOpensUnderItsTitleAndItsSignInLinkStartsSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ModelWebActivity.start(host, "http://127.0.0.1:8080/model.html", "用户协议");
        // start() only builds and launches the intent; the page itself is built from that intent
        // below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ModelWebActivity.class.getName(), intent.getComponent().getClassName());

        ModelWebActivity page = Robolectric.buildActivity(ModelWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_page);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.layout_top_middle)).getText().toString());
        assertEquals("http://127.0.0.1:8080/model.html", shadowOf(webView).getLastLoadedUrl());

        // Returning true means the client handled the URL itself, and the last-loaded URL shows it
        // loaded the link into this same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/next.html"));
        assertEquals("http://127.0.0.1:8080/next.html", shadowOf(webView).getLastLoadedUrl());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ModelWebActivity.LOGIN_SCHEME_URL));
        assertTrue(page.loginInitialized);
        // The login screen is read from the application's queue, not the page's, and the check
        // accepts any class whose name contains "login".
        Intent login = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().toLowerCase().contains("login"));
    }
}
