/*
 * Builds a new CarfaceProcedureBundler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import app.procedure.CarfaceProcedureBundler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化CarfaceProcedureBundler。
 */
public final class CarfaceProcedureBundlerFactory implements Callable<CarfaceProcedureBundler> {
    /**
     * Any exception thrown by the constructor propagates to the caller.
     */
    @Override
    public CarfaceProcedureBundler call() throws Exception {
        return new CarfaceProcedureBundler();
    }
}
