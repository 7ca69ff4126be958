package app.procedure2;

import app.factories.annotation.AutoRegister;

/**
 * Registered under NORTANIX_SDK_PROCEDURE, while its Module is found under the real type "NORTANIX".
 * Event ids are "9" and "10", and the route is "nortaNix".
 */
@AutoRegister(alias = NortaNixSdkProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class NortaNixSdkProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "NORTANIX_SDK_PROCEDURE";

    @Override
    public String getProcedureType() {
        return PROCEDURE_TYPE;
    }

    @Override
    public String getRealType() {
        return "NORTANIX";
    }

    @Override
    public String getProcedureEventId() {
        return "9";
    }

    @Override
    public String getResultEventId() {
        return "10";
    }

    @Override
    public String getRoute() {
        return "nortaNix";
    }
}
