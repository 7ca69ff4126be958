/* Stand-in for the Weex engine's script error report (outside code, not served). */
package com.taobao.weex.common;

import com.taobao.weex.WXEnvironment;

public class WXJSExceptionInfo {
    private final String instanceId;
    private final String bundleUrl;
    private final WXErrorCode errCode;
    private final String function;
    private final String exception;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, WXErrorCode errCode, String function, String exception) {
        this.instanceId = instanceId;
        this.bundleUrl = bundleUrl;
        this.errCode = errCode;
        this.function = function;
        this.exception = exception;
    }

    public String getInstanceId() { return instanceId; }
    public String getBundleUrl() { return bundleUrl; }
    public WXErrorCode getErrCode() { return errCode; }
    public String getFunction() { return function; }
    public String getException() { return exception; }
    public String getWeexVersion() { return WXEnvironment.WXSDK_VERSION; }
    public String getJsFrameworkVersion() { return WXEnvironment.JS_FRAMEWORK_VERSION; }
}
