/*
 * RPC callback for results that carry both a ret field and an errNo field, passing each parsed
 * result through unchanged.
 */
package app.discovery.rpc;

import com.didichuxing.didiam.bizdiscovery.toutiao.model.TouTiaoBaseRpcResult;

import app.callback.RpcCallback;

/**
 *  头条的Rpc 回调
 */
public class TouTiaoResultCallback<T extends TouTiaoBaseRpcResult> extends RpcCallback<T, T> {

    @Override
    public T parseResult(T rpcResult) {
        return rpcResult;
    }

    @Override
    public void onData(T t) {
        int status = t.errNo;
    }

    @Override
    public void onSuccess(T data) {
        // Copies ret into errNo before the superclass runs, so any status check there reads the
        // ret value.
        data.errNo = data.ret;
        super.onSuccess(data);
    }
}
