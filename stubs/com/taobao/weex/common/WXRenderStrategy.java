/* Stand-in for the Weex engine's render modes (outside code, not served); the stand-in renders
 * every page the same way. */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
