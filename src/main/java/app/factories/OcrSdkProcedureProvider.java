package app.factories;

import app.procedure2.OcrSdkProcedure;

import java.util.concurrent.Callable;

/**
 * Builds a new OcrSdkProcedure per call (the registry's factory for it); nothing is cached here.
 */
public final class OcrSdkProcedureProvider implements Callable<OcrSdkProcedure> {
    @Override
    public OcrSdkProcedure call() throws Exception {
        return new OcrSdkProcedure();
    }
}
