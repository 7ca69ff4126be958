/* Stand-in for the Weex engine's environment flags (outside code, not served): the stand-in
 * engine (WXSDKEngine.initialize) marks its script framework ready, and keeps the app's options. */
package com.taobao.weex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXEnvironment {
    public static final String WXSDK_VERSION = "stand-in";
    public static final String JS_FRAMEWORK_VERSION = "rhino";
    public static volatile boolean JsFrameworkInit;
    public static boolean SETTING_FORCE_VERTICAL_SCREEN;
    static final Map<String, String> OPTIONS = new ConcurrentHashMap<>();
}
