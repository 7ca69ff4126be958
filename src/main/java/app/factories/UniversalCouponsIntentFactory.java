package app.factories;

import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;

import java.util.concurrent.Callable;

/**
 * Builds a new UniversalCouponsIntent per call (the registry's factory for it); nothing is cached here.
 */
public final class UniversalCouponsIntentFactory implements Callable<UniversalCouponsIntent> {
    @Override
    public UniversalCouponsIntent call() throws Exception {
        return new UniversalCouponsIntent();
    }
}
