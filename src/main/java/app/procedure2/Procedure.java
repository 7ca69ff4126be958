/*
 * Describes a flow step: how it reports its result and completion, and the type, Module key and
 * route it uses.
 */
package app.procedure2;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

public interface Procedure {
    void sendProcedureResult(ProcedureResult result);

    void sendCompletion(int resultCode, JSONObject resultJson);

    String getProcedureType();

    String getRealType();

    String getRoute();
}
