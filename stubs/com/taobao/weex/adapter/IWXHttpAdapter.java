/* Stand-in for the Weex engine's HTTP adapter contract (outside code, not served). */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {

    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpResponseProgress(int loadedLength);

        void onHttpFinish(WXResponse response);
    }
}
