package app.factories;

import ocr.procedure.OcrProcedure;

import java.util.concurrent.Callable;

/**
 * Builds a new OcrProcedure per call (the registry's factory for it); nothing is cached here.
 */
public final class OcrProcedureProvider implements Callable<OcrProcedure> {
    @Override
    public OcrProcedure call() throws Exception {
        return new OcrProcedure();
    }
}
