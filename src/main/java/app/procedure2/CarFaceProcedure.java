/*
 * Describes the CARFACE_SDK_PROCEDURE step, registered as a Procedure under that alias. Its real
 * type is the same, so its Module is found under that key. Events use ids "5" and "6", and results
 * merge under "carFace".
 */
package app.procedure2;

import app.factories.annotation.AutoRegister;

@AutoRegister(alias = CarFaceProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class CarFaceProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "CARFACE_SDK_PROCEDURE";

    @Override
    public String getProcedureType() {
        return PROCEDURE_TYPE;
    }

    @Override
    public String getRealType() {
        return PROCEDURE_TYPE;
    }

    @Override
    public String getProcedureEventId() {
        return "5";
    }

    @Override
    public String getResultEventId() {
        return "6";
    }

    @Override
    public String getRoute() {
        return "carFace";
    }
}
