/*
 * Passes a BaseRpcResult through to a SimpleCallback the same way BaseRpcResultCallback does. Here
 * failures arrive through notifyException, so only the exception message reaches onMessage, with
 * no error code. Completion again calls the callback's onStart.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

public class BaseRpcResultWithErrorCallback extends RpcCallback<BaseRpcResult,BaseRpcResult> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public BaseRpcResultWithErrorCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public BaseRpcResult parseResult(BaseRpcResult bean) {
        if(bean == null) return null;
        return bean;
    }

    @Override
    public void onData(BaseRpcResult bean) {
        if(callback != null) callback.onData(bean);
    }

    /**
     * No numeric code reaches the callback on this path, unlike notifyError in
     * BaseRpcResultCallback.
     */
    @Override
    public void notifyException(Exception e) {
        if(callback != null) callback.onMessage(e.getMessage());
    }

    @Override
    public void onFinish() {
        if(callback != null) callback.onStart();
    }
}
