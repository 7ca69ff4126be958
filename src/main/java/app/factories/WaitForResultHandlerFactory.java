/*
 * Builds a new WaitForResultHandler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import jsbridge.WaitForResultHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化WaitForResultHandler。
 */
public final class WaitForResultHandlerFactory implements Callable<WaitForResultHandler> {
    /**
     * Any exception thrown by the constructor propagates to the caller.
     */
    @Override
    public WaitForResultHandler call() throws Exception {
        return new WaitForResultHandler();
    }
}
