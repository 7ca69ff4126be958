/*
 * Factory for the second app.procedure2.Procedure provider; each call() returns a new
 * app.procedure2 EndFlowProcedure, not the flow one.
 */
package app.factories;

import app.procedure2.EndFlowProcedure;

import java.util.concurrent.Callable;

public final class EndFlowProcedureFactory implements Callable<EndFlowProcedure> {
    @Override
    public EndFlowProcedure call() throws Exception {
        return new EndFlowProcedure();
    }
}
