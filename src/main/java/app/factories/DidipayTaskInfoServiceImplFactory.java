package app.factories;

import com.didi.didipay.pay.service.DidipayTaskInfoServiceImpl;

import java.util.concurrent.Callable;

/**
 * A Callable that makes DidipayTaskInfoServiceImpl, the wallet's pay task info the registry lists
 * for IDidipayTaskInfoService.
 */
public final class DidipayTaskInfoServiceImplFactory implements Callable<DidipayTaskInfoServiceImpl> {
    /**
     * Each call builds a separate instance.
     */
    @Override
    public DidipayTaskInfoServiceImpl call() throws Exception {
        return new DidipayTaskInfoServiceImpl();
    }
}
