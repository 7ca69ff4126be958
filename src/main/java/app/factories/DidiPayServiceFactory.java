/*
 * Builds a new instance of the imported pay service implementation on every call, so results are
 * never cached.
 */
package app.factories;

import com.didi.didipay.pay.service.DidiPayServiceImpl;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化DidiPayServiceImpl。
 */
public final class DidiPayServiceFactory implements Callable<DidiPayServiceImpl> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public DidiPayServiceImpl call() throws Exception {
        return new DidiPayServiceImpl();
    }
}
