/* Stand-in for the Weex engine's image quality levels (outside code, not served). */
package com.taobao.weex.dom;

public enum WXImageQuality {
    LOW, NORMAL, HIGH, ORIGINAL, AUTO
}
