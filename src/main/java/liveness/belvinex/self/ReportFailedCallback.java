/*
 * Receives the reply to the presenter's report of a failed liveness attempt. Both outcomes are
 * only logged, and nothing else in the flow changes.
 */
package liveness.belvinex.self;

import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.upgrade.util.Logger;

public class ReportFailedCallback extends AbsHttpCallback<ReportFailedResult> {

    public final SelfLivenessPresenter presenter;

    public ReportFailedCallback(SelfLivenessPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ReportFailedResult result) {
        // A reply that arrives is logged with the server's own code and message, which can still
        // describe a rejection. Neither path retries.
        ReportFailedResult.Data data = result.data;
        Logger.log("report living failed done, code=" + data.code + ", msg=" + data.message);
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.log("report living failed failed, code=" + code + ", msg=" + msg);
    }
}
