package com.garmetro.garvilix.hybrid.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.global.UserSessionUtil;
import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;

/**
 * A business line's web page on the main screen: the mixed page shows it in the hybrid fragment,
 * whose page calls the bridge and is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridFragmentTest {
    private String page;

    @Before
    public void setUp() throws Exception {
        // The backend's base URL plus a fixed path; the first test compares this exact string with
        // the web view's last loaded URL.
        page = AppBackend.start() + "/rent/personal";
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        // namespaceMap is reached statically, so modules registered by one test's web view would
        // still be there for the next without this clear.
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo();
        AppBackend.stop();
    }

    @Test
    public void mixedPageShowsTheWebPageWhoseBridgeCallIsAnswered() {
        // The phone stored here is the value the getUserInfo answer must contain further down.
        ConfigStore.getInstance().setPhone("13900000000");
        Fragment shown = PageHost.mixedPage(page);
        assertTrue(String.valueOf(shown), shown instanceof HybridFragment);
        assertTrue(AppBackend.scrolledOntoScreen(shown.getView()));
        FusionWebView webView = ((HybridFragment) shown).getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "fusion://invokeNative?origin=" + Uri.encode(page) + "&module=DidiBridgeAdapter&method=getUserInfo"
                        + "&args=" + Uri.encode("{}") + "&callbackId=4"));
        // Idling the main looper runs the posted answer; only after this is the callback's
        // javascript: URL the last one loaded.
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The answer must be a Fusion.callback call with the id as the string "4" and an argument
        // array whose first element is an object.
        assertTrue(answer, answer.startsWith("javascript:window.Fusion&&Fusion.callback(\"4\",[{")
                && answer.contains("13900000000"));
    }

    @Test
    public void pagesShareButtonInTheTitleBarOpensTheSharePanel() {
        // A bare FragmentActivity is used so the fragment's own webview_url argument decides what
        // it loads.
        FragmentActivity activity = AppBackend.open(FragmentActivity.class, null).get();
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString("webview_url", page);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getWebView below already has a web
        // view and client to call.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FusionWebView webView = fragment.getWebView();
        // The initEntrance args ask for the share button and carry a share target with a URL and a
        // title.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "fusion://invokeNative?origin=" + Uri.encode(page) + "&module=DidiBridgeAdapter&method=initEntrance&args="
                        + Uri.encode("{\"share_weixin_appmsg\":{\"share_url\":\"https://x.example/w\",\"share_title\":\"Car wash\"},"
                        + "\"showShareBtn\":true}") + "&callbackId=5"));
        ShadowLooper.idleMainLooper();

        Button share = fragment.getTitleBar().getRightButton();
        assertEquals("分享", share.getText().toString());
        share.performClick();
        ShadowLooper.idleMainLooper();
        // Every fragment the activity's manager holds is scanned; the test passes if any one of
        // them is a ShareFragment.
        boolean panel = false;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            panel |= shown instanceof ShareFragment;
        }
        assertTrue(String.valueOf(activity.getSupportFragmentManager().getFragments()), panel);
    }
}
