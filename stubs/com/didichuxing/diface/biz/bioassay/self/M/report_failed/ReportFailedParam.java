// Stand-in for the face SDK's failed-liveness report (outside code): the session whose liveness
// failed and why.
package com.didichuxing.diface.biz.bioassay.self.M.report_failed;

public class ReportFailedParam {
    public String token;
    public String session_id;
    public int bizCode;
    public int code;
}
