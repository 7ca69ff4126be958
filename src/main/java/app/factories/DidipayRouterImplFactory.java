package app.factories;

import com.didi.didipay.pay.service.DidipayRouterImpl;

import java.util.concurrent.Callable;

/**
 * A Callable that makes DidipayRouterImpl, the wallet router the registry lists for DidipayRouter.
 */
public final class DidipayRouterImplFactory implements Callable<DidipayRouterImpl> {
    /**
     * Each call builds a separate instance.
     */
    @Override
    public DidipayRouterImpl call() throws Exception {
        return new DidipayRouterImpl();
    }
}
