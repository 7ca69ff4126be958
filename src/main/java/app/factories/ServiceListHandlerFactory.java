/*
 * Builds a new ServiceListHandler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import jsbridge.ServiceListHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化ServiceListHandler。
 */
public final class ServiceListHandlerFactory implements Callable<ServiceListHandler> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public ServiceListHandler call() throws Exception {
        return new ServiceListHandler();
    }
}
