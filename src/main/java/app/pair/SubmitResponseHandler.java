/*
 * Bridges the RPC layer to the caller's AbsHttpCallback. A parsed SubmitResult goes on through
 * JsonUtils.deliverSuccess, and an IOException through JsonUtils.deliverFailure. It also holds the
 * AppealSubmitter that created it.
 */
package app.pair;

import com.didichuxing.diface.appeal.internal.SubmitResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.IOException;

import foundation.util.JsonUtils;
import app.net.rpc.RpcService;

public class SubmitResponseHandler implements RpcService.RpcCallback<SubmitResult> {
    public final AppealSubmitter service;
    public final AbsHttpCallback callback;

    public SubmitResponseHandler(AppealSubmitter service, AbsHttpCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SubmitResult result) {
        JsonUtils.deliverSuccess(callback, result);
    }

    @Override
    public void onFailure(IOException error) {
        JsonUtils.deliverFailure(callback, error);
    }
}
