// Stand-in for the face SDK's answer to a failed-liveness report (outside code): the server's
// code (100000: taken) and the session to go on with.
package com.didichuxing.diface.biz.bioassay.self.M.report_failed;

public class ReportFailedResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result {
        public String session_id;
    }
}
