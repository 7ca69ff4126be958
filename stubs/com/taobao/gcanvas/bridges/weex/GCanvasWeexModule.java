/* Stand-in for the Weex canvas plug-in's module (outside code, not served; a renderer is not
 * rebuilt): registered under its name, no drawing methods. */
package com.taobao.gcanvas.bridges.weex;

import com.taobao.weex.common.WXModule;

public class GCanvasWeexModule extends WXModule {
}
