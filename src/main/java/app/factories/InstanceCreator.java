/*
 * Builds a new object of the class held at construction by reflection, once per call.
 */
package app.factories;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，通过反射实例化给定的类。
 */
public final class InstanceCreator<T> implements Callable<T> {

    public final Class<T> clazz;

    public InstanceCreator(final Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T call() throws Exception {
        // The class needs an accessible no-argument constructor; otherwise reflection exceptions
        // are thrown from here.
        return clazz.newInstance();
    }
}
