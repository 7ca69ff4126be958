/*
 * Relays a BeanCarInfo RPC result unchanged to a SimpleCallback's onData and turns exceptions into
 * onMessage calls carrying their message. On completion it runs the base class's onFinish before
 * calling the callback's onStart.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.garvilix.cube.adapter.priteren.BeanCarInfo;

public class BeanCarInfoCallback extends RpcCallback<BeanCarInfo,BeanCarInfo> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public BeanCarInfoCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public BeanCarInfo parseResult(BeanCarInfo bean) {
        if(bean == null) return null;
        return bean;
    }

    @Override
    public void onData(BeanCarInfo bean) {
        if(callback != null) callback.onData(bean);
    }

    @Override
    public void notifyException(Exception e) {
        if(callback != null) callback.onMessage(e.getMessage());
    }

    @Override
    public void onFinish() {
        // The base onFinish runs first, so its work is done before the SimpleCallback hears that
        // the request has finished.
        super.onFinish();
        if(callback != null) callback.onStart();
    }
}
