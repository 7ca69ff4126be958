/*
 * Factory for the first of seven app.procedure2.Procedure providers; every call() returns a new
 * CarFaceProcedure instance.
 */
package app.factories;

import app.procedure2.CarFaceProcedure;

import java.util.concurrent.Callable;

public final class CarFaceProcedureProvider implements Callable<CarFaceProcedure> {
    @Override
    public CarFaceProcedure call() throws Exception {
        return new CarFaceProcedure();
    }
}
