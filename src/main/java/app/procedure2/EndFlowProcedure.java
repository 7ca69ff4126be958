/*
 * Describes END_FLOW_PROCEDURE, registered under that alias, and its Module is found under the
 * same key. Results merge under "endFlow". Its result event id "-2" is shared with other steps.
 */
package app.procedure2;

import app.factories.annotation.AutoRegister;

@AutoRegister(alias = EndFlowProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class EndFlowProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "END_FLOW_PROCEDURE";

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
        return "15";
    }

    @Override
    public String getResultEventId() {
        return "-2";
    }

    @Override
    public String getRoute() {
        return "endFlow";
    }
}
