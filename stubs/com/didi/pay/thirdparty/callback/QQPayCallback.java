package com.didi.pay.thirdparty.callback;

import pay.qq.impl.QQPayResult;

/**
 * Third-party pay SDK's QQ wallet layer (outside code, written from its callers): hears the end of
 * a QQ wallet payment or sign ({@code QQPayResult}: code 0 success, -1 failure, anything else an
 * error). QQPayImpl keeps it in QQPayManager; QQPayMethod's result handler implements it.
 */
public interface QQPayCallback {
    void onResult(QQPayResult result);
}
