/*
 * Adapts an RPC call that returns a BaseRpcResult to a SimpleCallback. The result is passed
 * through unchanged to onData, and an error code plus the exception message goes to onFail. When
 * the request finishes, the callback's onStart hook is called.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

public class BaseRpcResultCallback extends RpcCallback<BaseRpcResult,BaseRpcResult> {
    public final CarInfoRepository repository;
    /**
     * May be null; each forward below checks it first, so a null callback drops results, errors
     * and the finish signal.
     */
    public final SimpleCallback callback;
    public BaseRpcResultCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public BaseRpcResult parseResult(BaseRpcResult baseRpcResult) {
        return baseRpcResult;
    }

    @Override
    public void onData(BaseRpcResult baseRpcResult) {
        if(callback != null) callback.onData(baseRpcResult);
    }

    @Override
    public void notifyError(int err, Exception e) {
        if(callback != null) callback.onFail(err, e.getMessage());
    }

    @Override
    public void onFinish() {
        if(callback != null) callback.onStart();
    }
}
