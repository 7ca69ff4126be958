// Stand-in for the face SDK's comparison answer (outside code): the server's code (100000: the
// face matches; 100001 not matched, 100004 a system error: the failures the SDK knows), its
// message, the session it answered for and the appeal it offers (plan 1: by photos, with the
// face session to appeal; plan 2: a web page).
package com.didichuxing.diface.biz.bioassay.self.M.compare;

public class CompareResult {
    public Data data;

    public static class Data {
        public int code;
        public int subCode;
        public String message;
        public Result result;
    }

    /** Whether the server's code is a failure the SDK knows (shown to the user, maybe with an appeal). */
    public boolean isKnownFailCode(int code) {
        return code == 100001 || code == 100004;
    }

    public static class Result {
        public String session_id;
        public int appealPlan;
        public AppealInfo appealInfo;
        public H5AppealInfo h5AppealInfo;

        public static class AppealInfo {
            public String faceSessionId;
        }

        public static class H5AppealInfo {
            public String appealId;
            public String h5AppealUrl;
            public int appealState;
        }
    }
}
