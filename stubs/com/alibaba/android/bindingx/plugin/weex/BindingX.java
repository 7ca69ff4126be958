/* Stand-in for the Weex animation-binding plug-in (outside code, not served; an animation engine
 * is not rebuilt): register() makes the "bindingx" module known to the engine, so a page that
 * asks for it finds it; it binds no animations. */
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

public final class BindingX {

    public static void register() throws WXException {
        WXSDKEngine.registerModule("bindingx", Module.class);
    }

    /** The plug-in's module: no methods in the stand-in. */
    public static class Module extends WXModule {
    }
}
