/*
 * Describes OCR_SDK_PROCEDURE, registered under that alias, and its Module is found under the same
 * key. Events use ids "11" and "12", and results merge under "ocr".
 */
package app.procedure2;

import app.factories.annotation.AutoRegister;

@AutoRegister(alias = OcrSdkProcedure.PROCEDURE_TYPE, value = Procedure.class)
public class OcrSdkProcedure extends BaseProcedure {
    public static final String PROCEDURE_TYPE = "OCR_SDK_PROCEDURE";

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
        return "11";
    }

    @Override
    public String getResultEventId() {
        return "12";
    }

    @Override
    public String getRoute() {
        return "ocr";
    }
}
