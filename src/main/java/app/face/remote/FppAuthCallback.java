/*
 * Adapts the FppAuthResult RPC reply to an AbsHttpCallback: success results and IOExceptions go
 * through RequestHelper's dispatch helpers, so the caller handles one callback type for both
 * outcomes.
 */
package app.face.remote;

import com.didichuxing.diface.biz.preguide.m.FppAuthResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.face.util.RequestHelper;
import app.net.rpc.RpcService;

import java.io.IOException;

public class FppAuthCallback implements RpcService.RpcCallback<FppAuthResult> {
    /**
     * Raw-typed target for both outcomes; the requester is stored but unused here.
     */
    public final AbsHttpCallback callback;
    public final FppAuthRequester requester;

    public FppAuthCallback(FppAuthRequester requester, AbsHttpCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onSuccess(FppAuthResult rpcResult) {
        RequestHelper.dispatchSuccess(this.callback, rpcResult);
    }

    @Override
    public void onFailure(IOException e) {
        RequestHelper.dispatchFailure(this.callback, e);
    }
}
