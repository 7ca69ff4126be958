// Stand-in for the procedure framework's step answer (outside code): the server's JSON for the
// next step of a flow, read with Gson. procedureType names the step (its Procedure and
// ProcedureBundler by alias); procedureParam carries what the step's module is started with.
package com.didi.greatwall.frame.http.data;

public class ProcedureResult {
    public String procedureType;
    public ProcedureParam procedureParam;

    public static class ProcedureParam {
        public int bizCode;
        public String sessionId;
        public String cardArray;
        public String nextProcedureId;
        public boolean success;
        public boolean showToast;
        public String toastMsg;
    }

    /** A button of a step's page: its text and the step it leads to. */
    public static class Buttons {
        public String text;
        public String procedureId;
    }
}
