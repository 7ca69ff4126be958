/*
 * Builds a new FloatingMarkInfoHandler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import jsbridge.FloatingMarkInfoHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化FloatingMarkInfoHandler。
 */
public final class FloatingMarkInfoHandlerFactory implements Callable<FloatingMarkInfoHandler> {
    /**
     * Any exception thrown by the constructor propagates to the caller.
     */
    @Override
    public FloatingMarkInfoHandler call() throws Exception {
        return new FloatingMarkInfoHandler();
    }
}
