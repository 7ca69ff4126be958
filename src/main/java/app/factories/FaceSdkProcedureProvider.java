/*
 * Factory for the third of seven app.procedure2.Procedure providers; each call() returns a new
 * FaceSdkProcedure.
 */
package app.factories;

import app.procedure2.FaceSdkProcedure;

import java.util.concurrent.Callable;

public final class FaceSdkProcedureProvider implements Callable<FaceSdkProcedure> {
    @Override
    public FaceSdkProcedure call() throws Exception {
        return new FaceSdkProcedure();
    }
}
