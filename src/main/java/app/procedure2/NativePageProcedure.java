/*
 * Describes NATIVE_PAGE_PROCEDURE, registered under that alias, and its Module is found under the
 * same key. Events use "14" and the shared result id "-2", and results merge under "native".
 */
package app.procedure2;

import app.factories.annotation.AutoRegister;

@AutoRegister(alias = NativePageProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class NativePageProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "NATIVE_PAGE_PROCEDURE";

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
        return "14";
    }

    @Override
    public String getResultEventId() {
        return "-2";
    }

    @Override
    public String getRoute() {
        return "native";
    }
}
