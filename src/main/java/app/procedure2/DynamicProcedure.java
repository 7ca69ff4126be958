/*
 * Fallback Procedure that Navigator builds for a type with no registered Procedure. The given type
 * serves as procedure type, real type and route, and events use ids "-1" and "-2".
 */
package app.procedure2;

public class DynamicProcedure extends BaseProcedure {
    public final String type;

    public DynamicProcedure(String type) {
        this.type = type;
    }

    @Override
    public String getProcedureType() {
        return type;
    }

    @Override
    public String getRealType() {
        return type;
    }

    @Override
    public String getProcedureEventId() {
        return "-1";
    }

    @Override
    public String getResultEventId() {
        return "-2";
    }

    @Override
    public String getRoute() {
        return type;
    }
}
