package app.factories;

import app.procedure.NortaNixProcedureBundler;

import java.util.concurrent.Callable;

/**
 * Builds a new NortaNixProcedureBundler per call; listed under ProcedureBundler.
 */
public final class NortaNixProcedureBundlerProvider implements Callable<NortaNixProcedureBundler> {
    @Override
    public NortaNixProcedureBundler call() throws Exception {
        return new NortaNixProcedureBundler();
    }
}
