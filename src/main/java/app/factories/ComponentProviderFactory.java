/*
 * Builds a new ComponentProvider with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import app.main.provider.ComponentProvider;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化ComponentProvider。
 */
public final class ComponentProviderFactory implements Callable<ComponentProvider> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public ComponentProvider call() throws Exception {
        return new ComponentProvider();
    }
}
