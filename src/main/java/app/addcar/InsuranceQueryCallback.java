/*
 * Caches a fetched insurance result under the car's plate in CarInfoCache, then forwards it to the
 * caller. Failure and start events are only forwarded. When the caller's callback is null,
 * forwarding is skipped but the result is still cached.
 */
package app.addcar;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import app.callback.SimpleCallback;

public class InsuranceQueryCallback extends SimpleCallback<CarInsuranceInfo> {
    public final CachedCarInfoRepository repository;

    public final CarInfoItem carItem;

    public final SimpleCallback callback;

    public InsuranceQueryCallback(CachedCarInfoRepository repository,
                                  CarInfoItem carItem,
                                  SimpleCallback callback) {
        this.repository = repository;
        this.carItem = carItem;
        this.callback = callback;
    }

    @Override
    public void onData(CarInsuranceInfo obj) {
        // carItem must be non-null here. The cache ignores an empty plate or a null result, but
        // the caller still receives the data.
        CarInfoCache.getInstance().saveInsurance(carItem.plateNo, obj);
        if (callback != null) {
            callback.onData(obj);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
