/*
 * Factory for the fifth of seven Procedure providers; each call() returns a new H5PageProcedure.
 */
package app.factories;

import app.procedure2.H5PageProcedure;

import java.util.concurrent.Callable;

public final class H5PageProcedureProvider implements Callable<H5PageProcedure> {
    @Override
    public H5PageProcedure call() throws Exception {
        return new H5PageProcedure();
    }
}
