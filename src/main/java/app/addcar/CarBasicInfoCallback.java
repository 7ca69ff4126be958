/*
 * Unwraps a Response<CarBasicInfo>. parseResult yields null when the response or its data is
 * missing, and onData hands only the CarBasicInfo payload to the SimpleCallback. Exceptions become
 * onMessage calls, and completion runs the base onFinish, then the callback's onStart.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;

public class CarBasicInfoCallback extends RpcCallback<Response<CarBasicInfo>,Response<CarBasicInfo>> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public CarBasicInfoCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public Response<CarBasicInfo> parseResult(Response<CarBasicInfo> bean) {
        if(bean == null) return null;
        if(bean.data == null) return null;
        return bean;
    }

    @Override
    public void onData(Response<CarBasicInfo> bean) {
        // Only the payload is forwarded, so receivers such as CarBasicInfoFetchCallback get a
        // CarBasicInfo, not the Response wrapper.
        if(callback != null) callback.onData(bean.data);
    }

    @Override
    public void notifyException(Exception e) {
        if(callback != null) callback.onMessage(e.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(callback != null) callback.onStart();
    }
}
