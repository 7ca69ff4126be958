/* Stand-in for the Weex engine's script error contract (outside code, not served): told of each
 * error a page's script raises. */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
