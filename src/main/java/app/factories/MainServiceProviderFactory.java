/*
 * Builds a new MainServiceProvider with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import app.main.MainServiceProvider;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化MainServiceProvider。
 */
public final class MainServiceProviderFactory implements Callable<MainServiceProvider> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public MainServiceProvider call() throws Exception {
        return new MainServiceProvider();
    }
}
