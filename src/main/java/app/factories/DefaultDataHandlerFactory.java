/*
 * Builds a new DefaultDataHandler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import jsbridge.DefaultDataHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化DefaultDataHandler。
 */
public final class DefaultDataHandlerFactory implements Callable<DefaultDataHandler> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public DefaultDataHandler call() throws Exception {
        return new DefaultDataHandler();
    }
}
