/*
 * Builds a new EventDispatcher with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import app.checkstate.EventDispatcher;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化EventDispatcher。
 */
public final class EventDispatcherFactory implements Callable<EventDispatcher> {
    /**
     * Constructor exceptions propagate to the caller.
     */
    @Override
    public EventDispatcher call() throws Exception {
        return new EventDispatcher();
    }
}
