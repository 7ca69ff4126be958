/*
 * Adapts the RPC layer's callback to the caller's AbsHttpCallback for face-compare requests; each
 * outcome is handed to CallbackUtils along with that callback.
 */
package face.compare;

import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;

import java.io.IOException;

public class CompareCallback implements RpcService.RpcCallback<CompareResult> {
    public final CompareManager manager;
    public final AbsHttpCallback callback;

    public CompareCallback(CompareManager manager, AbsHttpCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CompareResult result) {
        CallbackUtils.deliverSuccess(callback, result);
    }

    @Override
    public void onFailure(IOException e) {
        // The IOException from the transport goes to CallbackUtils as received; nothing here
        // retries or wraps it.
        CallbackUtils.deliverFailure(callback, e);
    }
}
