/*
 * Unwraps a Response<WzCarInfo> for a SimpleCallback. A missing response or missing data makes
 * parseResult return null, and onData forwards only the WzCarInfo payload. Errors come through
 * notifyError, passing both the code and the message to onFail. Completion runs the base onFinish
 * and then the callback's onStart.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

public class WzCarInfoCallback extends RpcCallback<Response<WzCarInfo>,Response<WzCarInfo>> {
    public final CarInfoRepository repository;
    /**
     * May be null; every forward checks it first.
     */
    public final SimpleCallback callback;
    public WzCarInfoCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public Response<WzCarInfo> parseResult(Response<WzCarInfo> carInfoItem) {
        if(carInfoItem == null) return null;
        if(carInfoItem.data == null) return null;
        return carInfoItem;
    }

    @Override
    public void onData(Response<WzCarInfo> carInfoItem) {
        if(callback != null) callback.onData(carInfoItem.data);
    }

    @Override
    public void notifyError(int err, Exception e) {
        if(callback != null) callback.onFail(err, e.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(callback != null) callback.onStart();
    }
}
