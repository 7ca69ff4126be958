/*
 * Registered under FACE_SDK_PROCEDURE, but its real type is "FACE". Navigator therefore finds its
 * Module under "FACE" and its bundler under FACE_SDK_PROCEDURE. Events use "7" and "8", and the
 * route is "face".
 */
package app.procedure2;

import app.factories.annotation.AutoRegister;

@AutoRegister(alias = FaceSdkProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class FaceSdkProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "FACE_SDK_PROCEDURE";

    @Override
    public String getProcedureType() {
        return PROCEDURE_TYPE;
    }

    @Override
    public String getRealType() {
        return "FACE";
    }

    @Override
    public String getProcedureEventId() {
        return "7";
    }

    @Override
    public String getResultEventId() {
        return "8";
    }

    @Override
    public String getRoute() {
        return "face";
    }
}
