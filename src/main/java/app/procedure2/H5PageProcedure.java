/*
 * Describes H5_PAGE_PROCEDURE, registered under that alias, and its Module is found under the same
 * key. Events use "13" and the shared result id "-2", and results merge under "h5".
 */
package app.procedure2;

import app.factories.annotation.AutoRegister;

@AutoRegister(alias = H5PageProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class H5PageProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "H5_PAGE_PROCEDURE";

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
        return "13";
    }

    @Override
    public String getResultEventId() {
        return "-2";
    }

    @Override
    public String getRoute() {
        return "h5";
    }
}
