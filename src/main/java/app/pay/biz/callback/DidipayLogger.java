package app.pay.biz.callback;

import com.didi.didipay.pay.util.ILog;

import com.didi.pay.util.log.DidipayLogUtil;

/**
 * DidiPay的日志配置
 */
public final class DidipayLogger implements ILog {

    /**
     * Every level forwards with this fixed tag, and the caller's c goes through as the second
     * argument.
     */
    public final String tag = "Didipay";

    @Override
    public void v(String c, String msg) {
        DidipayLogUtil.verbose(tag, c, msg);
    }

    @Override
    public void d(String c, String msg) {
        DidipayLogUtil.debug(tag, c, msg);
    }

    @Override
    public void i(String c, String msg) {
        DidipayLogUtil.info(tag, c, msg);
    }

    @Override
    public void w(String c, String msg) {
        DidipayLogUtil.warn(tag, c, msg);
    }

    @Override
    public void e(String c, String msg) {
        DidipayLogUtil.error(tag, c, msg);
    }
}
