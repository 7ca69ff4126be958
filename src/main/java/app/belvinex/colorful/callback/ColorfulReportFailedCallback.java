/*
 * HTTP callback for the report-failed request of DiFaceColorfulActivity: either outcome is only
 * logged, success with the code and message from the response body, failure with the code and
 * message passed to onFailed.
 */
package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.upgrade.util.Logger;

public class ColorfulReportFailedCallback extends AbsHttpCallback<ReportFailedResult> {

    public final DiFaceColorfulActivity activity;

    public ColorfulReportFailedCallback(DiFaceColorfulActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReportFailedResult response) {
        // Reads code and message through response.data, so that field must be non-null whenever
        // success is delivered.
        Logger.log("report living failed done, code=" + response.data.code + ", msg=" + response.data.message);
    }

    @Override
    public void onFailed(int code, String msg) {
        // Nothing is retried or shown to the user; this log line is the whole failure handling.
        Logger.log("report living failed failed, code=" + code + ", msg=" + msg);
    }
}
