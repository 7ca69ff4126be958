/* Stand-in for the Weex engine's registration error (outside code, not served). */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
