package app.pay.biz.callback;

import com.didi.didipay.pay.util.ILog;

import com.didi.pay.util.log.DidipayLogUtil;

/**
 * DidiPay的日志配置
 */
public final class DidipayLogger implements ILog {

    /**
     * Every level forwards with this fixed tag, and the caller's tag goes through as the module,
     * the second argument.
     */
    public final String tag = "Didipay";

    @Override
    public void v(String module, String msg) {
        DidipayLogUtil.verbose(tag, module, msg);
    }

    @Override
    public void d(String module, String msg) {
        DidipayLogUtil.debug(tag, module, msg);
    }

    @Override
    public void i(String module, String msg) {
        DidipayLogUtil.info(tag, module, msg);
    }

    @Override
    public void w(String module, String msg) {
        DidipayLogUtil.warn(tag, module, msg);
    }

    @Override
    public void e(String module, String msg) {
        DidipayLogUtil.error(tag, module, msg);
    }
}
