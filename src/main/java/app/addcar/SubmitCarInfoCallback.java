/*
 * Works like SaveCarInfoCallback. On success it hands the constructor's CarInfoItem, not the
 * RpcEditCarInfo response, to the SimpleCallback's onData. Exceptions reach onMessage as their
 * message, and completion calls onStart.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.RpcEditCarInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

public class SubmitCarInfoCallback extends RpcCallback<RpcEditCarInfo, RpcEditCarInfo> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public final CarInfoItem carItem;
    public SubmitCarInfoCallback(CarInfoRepository repository, SimpleCallback callback, CarInfoItem carItem) {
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
        // Callers get back exactly the item they passed in.
        if(callback != null) callback.onData(carItem);
    }

    @Override
    public void notifyException(Exception e) {
        if(callback != null) callback.onMessage(e.getMessage());
    }

    @Override
    public void onFinish() {
        // Unlike the Response-unwrapping callbacks, this onFinish does not call the base class
        // onFinish first.
        if(callback != null) callback.onStart();
    }
}
