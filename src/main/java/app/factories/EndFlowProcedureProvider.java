package app.factories;

import flow.EndFlowProcedure;

import java.util.concurrent.Callable;

/**
 * Builds a new EndFlowProcedure per call (the registry's factory for it); nothing is cached here.
 */
public final class EndFlowProcedureProvider implements Callable<EndFlowProcedure> {
    @Override
    public EndFlowProcedure call() throws Exception {
        return new EndFlowProcedure();
    }
}
