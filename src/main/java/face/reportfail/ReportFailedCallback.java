/*
 * Bridges the RPC callback for a failed-liveness report to the caller's AbsHttpCallback, passing
 * success results and IO failures to CallbackUtils.
 */
package face.reportfail;

import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;

import java.io.IOException;

public class ReportFailedCallback implements RpcService.RpcCallback<ReportFailedResult> {
    public final ReportFailedManager manager;
    public final AbsHttpCallback callback;

    public ReportFailedCallback(ReportFailedManager manager, AbsHttpCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ReportFailedResult result) {
        CallbackUtils.deliverSuccess(callback, result);
    }

    @Override
    public void onFailure(IOException e) {
        // The transport's IOException is handed on as received; nothing here retries it.
        CallbackUtils.deliverFailure(callback, e);
    }
}
