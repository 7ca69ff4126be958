package app.factories;

import app.procedure2.NativePageProcedure;

import java.util.concurrent.Callable;

/**
 * Builds a new NativePageProcedure per call (the registry's factory for it); nothing is cached here.
 */
public final class NativePageProcedureProvider implements Callable<NativePageProcedure> {
    @Override
    public NativePageProcedure call() throws Exception {
        return new NativePageProcedure();
    }
}
