// Stand-in for the face SDK's comparison answer (outside code): the server's code (100000: the
// face matches), its message and the session it answered for.
package com.didichuxing.diface.biz.bioassay.self.M.compare;

public class CompareResult {
    public Data data;

    public static class Data {
        public int code;
        public int subCode;
        public String message;
        public Result result;
    }

    public static class Result {
        public String session_id;
    }
}
