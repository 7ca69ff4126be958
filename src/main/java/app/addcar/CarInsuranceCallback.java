/*
 * Unwraps a Response<CarInsuranceInfo> for a SimpleCallback. parseResult returns null if the
 * response or its data is missing, and onData forwards only the CarInsuranceInfo. Failures arrive
 * through notifyError, so both the numeric code and the exception message reach onFail. Completion
 * runs the base onFinish and then the callback's onStart.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

public class CarInsuranceCallback extends RpcCallback<Response<CarInsuranceInfo>,Response<CarInsuranceInfo>> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public CarInsuranceCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public Response<CarInsuranceInfo> parseResult(Response<CarInsuranceInfo> carInfoItem) {
        if(carInfoItem == null) return null;
        if(carInfoItem.data == null) return null;
        return carInfoItem;
    }

    @Override
    public void onData(Response<CarInsuranceInfo> carInfoItem) {
        if(callback != null) callback.onData(carInfoItem.data);
    }

    @Override
    public void notifyError(int err, Exception e) {
        // Unlike the notifyException variants, this path keeps the code, so the receiver gets both
        // the number and the message.
        if(callback != null) callback.onFail(err, e.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(callback != null) callback.onStart();
    }
}
