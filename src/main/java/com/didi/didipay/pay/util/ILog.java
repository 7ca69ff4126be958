package com.didi.didipay.pay.util;

/**
 * Where the wallet's log goes when the host sets one (DidipayLog.setLogImpl).
 */
public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
