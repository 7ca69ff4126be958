/*
 * Factory for the last of four ProcedureBundler providers; each call() returns a new
 * OcrProcedureBundler.
 */
package app.factories;

import app.procedure.OcrProcedureBundler;

import java.util.concurrent.Callable;

public final class OcrProcedureBundlerProvider implements Callable<OcrProcedureBundler> {
    @Override
    public OcrProcedureBundler call() throws Exception {
        return new OcrProcedureBundler();
    }
}
