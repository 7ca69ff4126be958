/*
 * HTTP callback for the report of a failed liveness attempt: both outcomes only write a log line
 * with the code and message, and neither changes the activity or the detection flow.
 */
package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.upgrade.util.Logger;

public class ReportFailedCallback extends AbsHttpCallback<ReportFailedResult> {
    public final DiFaceBioassayActivity activity;

    public ReportFailedCallback(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReportFailedResult response) {
        // Requires response.data to be present; its code and message are read only for logging.
        com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult.Data data = response.data;
        int code = data.code;
        String msg = data.message;
        Logger.log("report living failed done, code=" + code + ", msg=" + msg);
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.log("report living failed failed, code=" + code + ", msg=" + msg);
    }

}
