/*
 * Builds a new instance of the imported pay initializer class on every call, without caching.
 */
package app.factories;

import app.normerix.pay.HebeInitializer;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化HebeInitializer。
 */
public final class PayResultFactory implements Callable<HebeInitializer> {
    /**
     * Constructor exceptions reach the caller unchanged.
     */
    @Override
    public HebeInitializer call() throws Exception {
        return new HebeInitializer();
    }
}
