/*
 * Builds a new SchemeDispatcher with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import app.scheme2.SchemeDispatcher;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化SchemeDispatcher。
 */
public final class SchemeDispatcherFactory implements Callable<SchemeDispatcher> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public SchemeDispatcher call() throws Exception {
        return new SchemeDispatcher();
    }
}
