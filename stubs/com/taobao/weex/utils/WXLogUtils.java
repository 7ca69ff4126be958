/* Stand-in for the Weex engine's log helper (outside code, not served): a page's console lines go
 * to the watcher the app sets. */
package com.taobao.weex.utils;

public class WXLogUtils {
    private static JsLogWatcher watcher;

    public static void setJsLogWatcher(JsLogWatcher w) {
        watcher = w;
    }

    public static void jsLog(int level, String msg) {
        if (watcher != null) {
            watcher.onJsLog(level, msg);
        }
    }

    public interface JsLogWatcher {
        void onJsLog(int level, String log);
    }
}
