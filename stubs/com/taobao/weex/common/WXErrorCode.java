/* Stand-in for the Weex engine's error codes (outside code, not served): the codes the app names. */
package com.taobao.weex.common;

public enum WXErrorCode {
    WX_ERR_JSBUNDLE_DOWNLOAD("-1001", "page bundle could not be loaded"),
    WX_ERR_JS_FRAMEWORK("-1002", "page script failed"),
    WX_RENDER_ERR_NULL_KEY("-9600", "render key missing"),
    WX_KEY_EXCEPTION_SDK_INIT("-2001", "engine init failed");

    private final String errorCode;
    private final String errorMsg;

    WXErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
