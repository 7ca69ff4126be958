/*
 * Builds a new FloatingMarkStatusHandler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import jsbridge.FloatingMarkStatusHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化FloatingMarkStatusHandler。
 */
public final class FloatingMarkStatusHandlerFactory implements Callable<FloatingMarkStatusHandler> {
    /**
     * Any exception thrown by the constructor propagates to the caller unchanged.
     */
    @Override
    public FloatingMarkStatusHandler call() throws Exception {
        return new FloatingMarkStatusHandler();
    }
}
