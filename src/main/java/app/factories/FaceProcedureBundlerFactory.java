/*
 * Builds a new FaceProcedureBundler with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import app.procedure.FaceProcedureBundler;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化FaceProcedureBundler。
 */
public final class FaceProcedureBundlerFactory implements Callable<FaceProcedureBundler> {
    /**
     * Any exception thrown by the constructor propagates to the caller.
     */
    @Override
    public FaceProcedureBundler call() throws Exception {
        return new FaceProcedureBundler();
    }
}
