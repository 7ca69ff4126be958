/*
 * Handles the reply to a report-failed request. On code 100000 with a non-empty session id, it
 * passes that id to a(activity, id). Any other code goes to onFailed, which does nothing, so no
 * error reaches the user from this request.
 */
package app.belvinex.listener;

import android.text.TextUtils;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

public class ReportFailedCallback extends AbsHttpCallback<ReportFailedResult> {

    public final DiFaceFppBioassayActivity activity;

    public ReportFailedCallback(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReportFailedResult reportFailedResult) {
        int code = reportFailedResult.data.code;
        String msg = reportFailedResult.data.message;
        if (code == 100000) {
            // A null or empty session_id means a(activity, ...) is not called at all, even on
            // success.
            if (!TextUtils.isEmpty(reportFailedResult.data.result.session_id)) {
                DiFaceFppBioassayActivity.a(activity, reportFailedResult.data.result.session_id);
            }
        } else {
            onFailed(code, msg);
        }
    }

    @Override
    public void onFailed(int errNo, String msg) {
        // failures are ignored
    }
}
