package web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.garmetro.garvilix.hybrid.ext.JsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** Methods a page may call: public static, the WebView first. */
    public static class Handlers {
        public static void greet(WebView webView, String name, JsCallback callback) {
            try {
                callback.apply("hello " + name);
            } catch (JsCallback.JsCallbackException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void pageCallReachesMethodAndCallbackAnswersInPage_unknownMethodAnswersError() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsBridge bridge = new JsBridge("DidiJSBridge", Handlers.class);

        String ok = bridge.handleCall(webView,
                "{\"method\":\"greet\",\"types\":[\"string\",\"function\"],\"args\":[\"Ann\",2]}");
        assertEquals("{\"code\": 200, \"result\": null}", ok);
        assertEquals("javascript:DidiJSBridge.callback(2,false,\"hello Ann\");",
                shadowOf(webView).getLastLoadedUrl());

        String unknown = bridge.handleCall(webView,
                "{\"method\":\"nope\",\"types\":[],\"args\":[]}");
        assertTrue(unknown, unknown.startsWith("{\"code\": 500, \"result\": \"not found method(nope)"));
    }
}
