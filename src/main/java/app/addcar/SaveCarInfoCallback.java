/*
 * Reports the outcome of saving a car. On success the SimpleCallback receives the CarInfoItem
 * given at construction, not the RpcEditCarInfo response. Exceptions go to onMessage, and
 * completion calls onStart.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.RpcEditCarInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

public class SaveCarInfoCallback extends RpcCallback<RpcEditCarInfo,RpcEditCarInfo> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public final CarInfoItem carItem;
    public SaveCarInfoCallback(CarInfoRepository repository, SimpleCallback callback, CarInfoItem carItem) {
        this.repository = repository;
        this.callback = callback;
        this.carItem = carItem;
    }

    @Override
    public RpcEditCarInfo parseResult(RpcEditCarInfo bean) {
        return bean;
    }

    @Override
    public void onData(RpcEditCarInfo bean) {
        // The response bean is ignored, so values in the response don't reach the caller.
        if(callback != null) callback.onData(carItem);
    }

    @Override
    public void notifyException(Exception e) {
        if(callback != null) callback.onMessage(e.getMessage());
    }

    @Override
    public void onFinish() {
        if(callback != null) callback.onStart();
    }
}
