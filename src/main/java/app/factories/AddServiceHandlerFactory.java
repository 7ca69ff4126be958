/*
 * Builds a new AddServiceHandler with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import jsbridge.AddServiceHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化AddServiceHandler。
 */
public final class AddServiceHandlerFactory implements Callable<AddServiceHandler> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public AddServiceHandler call() throws Exception {
        return new AddServiceHandler();
    }
}
