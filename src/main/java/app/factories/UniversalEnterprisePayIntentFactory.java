/*
 * Builds a new UniversalEnterprisePayIntent with its no-argument constructor, so each call returns
 * a distinct object.
 */
package app.factories;

import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化UniversalEnterprisePayIntent。
 */
public final class UniversalEnterprisePayIntentFactory implements Callable<UniversalEnterprisePayIntent> {
    /**
     * Any exception thrown by the constructor propagates to the caller unchanged, as Callable
     * allows.
     */
    @Override
    public UniversalEnterprisePayIntent call() throws Exception {
        return new UniversalEnterprisePayIntent();
    }
}
