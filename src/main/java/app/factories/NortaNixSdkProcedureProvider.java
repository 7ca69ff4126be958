package app.factories;

import app.procedure2.NortaNixSdkProcedure;

import java.util.concurrent.Callable;

/**
 * Builds a new NortaNixSdkProcedure per call; listed under procedure2 Procedure.
 */
public final class NortaNixSdkProcedureProvider implements Callable<NortaNixSdkProcedure> {
    @Override
    public NortaNixSdkProcedure call() throws Exception {
        return new NortaNixSdkProcedure();
    }
}
