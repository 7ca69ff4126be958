/*
 * Adapts the protocol-auth RPC reply to an AbsHttpCallback: the success result or IOException is
 * passed with the wrapped callback to RequestHelper's dispatch helpers, so callers only ever
 * handle AbsHttpCallback events.
 */
package app.face.protocol;

import com.didichuxing.diface.biz.preguide.protocol_auth.ProtocolAuthResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.face.util.RequestHelper;
import app.net.rpc.RpcService;

import java.io.IOException;

public class ProtocolAuthCallback implements RpcService.RpcCallback<ProtocolAuthResult> {
    /**
     * Raw-typed target for both outcomes; the requester reference below is stored but not read in
     * this class.
     */
    public final AbsHttpCallback callback;
    public final ProtocolAuthRequester requester;

    public ProtocolAuthCallback(ProtocolAuthRequester requester, AbsHttpCallback callBack) {
        this.requester = requester;
        this.callback = callBack;
    }

    @Override
    public void onSuccess(ProtocolAuthResult rpcResult) {
        RequestHelper.dispatchSuccess(this.callback, rpcResult);
    }

    @Override
    public void onFailure(IOException e) {
        RequestHelper.dispatchFailure(this.callback, e);
    }
}
