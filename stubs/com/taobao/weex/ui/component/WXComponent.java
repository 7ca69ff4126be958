/* Stand-in for the Weex engine's native element base (outside code, not served): the stand-in
 * renders no elements, it only keeps the types registered (WXSDKEngine.registerComponent). */
package com.taobao.weex.ui.component;

public abstract class WXComponent {
}
