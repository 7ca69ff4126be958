/*
 * Builds a new context implementation from the weex share package on every call, without caching.
 */
package app.factories;

import app.weex.share.ThanosContextImpl;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化ThanosContextImpl。
 */
public final class ThanosContextImplFactory implements Callable<ThanosContextImpl> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public ThanosContextImpl call() throws Exception {
        return new ThanosContextImpl();
    }
}
