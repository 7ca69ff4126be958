/*
 * Builds a new PageActionHandler with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import app.main.handler.PageActionHandler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化PageActionHandler。
 */
public final class PageActionHandlerFactory implements Callable<PageActionHandler> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public PageActionHandler call() throws Exception {
        return new PageActionHandler();
    }
}
