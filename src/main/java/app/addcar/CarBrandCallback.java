/*
 * Unwraps a Response<CarBrandInfo> for a SimpleCallback. parseResult gives null for a missing
 * response or missing data, and onData forwards only the CarBrandInfo payload. Exceptions are
 * reported by message through onMessage. On completion the base onFinish runs before the
 * callback's onStart.
 */
package app.addcar;

import app.callback.RpcCallback;
import app.callback.SimpleCallback;

import com.didichuxing.didiam.bizcarcenter.brand.CarBrandInfo;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;

public class CarBrandCallback extends RpcCallback<Response<CarBrandInfo>,Response<CarBrandInfo>> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public CarBrandCallback(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public Response<CarBrandInfo> parseResult(Response<CarBrandInfo> CarBrandInfo) {
        if(CarBrandInfo == null) return null;
        if(CarBrandInfo.data == null) return null;
        return CarBrandInfo;
    }

    @Override
    public void onData(Response<CarBrandInfo> CarBrandInfo) {
        if(callback != null) callback.onData(CarBrandInfo.data);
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
