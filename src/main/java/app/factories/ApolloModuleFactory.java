/*
 * Builds a new instance of the imported module class on every call, without caching.
 */
package app.factories;

import app.module.ApolloModule;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化ApolloModule。
 */
public final class ApolloModuleFactory implements Callable<ApolloModule> {
    /**
     * Constructor exceptions reach the caller unchanged.
     */
    @Override
    public ApolloModule call() throws Exception {
        return new ApolloModule();
    }
}
