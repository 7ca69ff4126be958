/* Stand-in for the Weex canvas plug-in's element (outside code, not served; a renderer is not
 * rebuilt): registered under its type, draws nothing. */
package com.taobao.gcanvas.bridges.weex;

import com.taobao.weex.ui.component.WXComponent;

public class WXGCanvasWeexComponent extends WXComponent {
}
