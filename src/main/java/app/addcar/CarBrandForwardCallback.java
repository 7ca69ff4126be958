/*
 * Forwards brand-query events to the caller's callback without caching anything. Data, messages
 * and start are passed on only when a callback is present. It overrides onMessage rather than
 * onFail, so failures get whatever handling SimpleCallback itself gives.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.brand.CarBrandInfo;

import app.callback.SimpleCallback;

public class CarBrandForwardCallback extends SimpleCallback<CarBrandInfo> {
    public final CachedCarInfoRepository repository;

    public final SimpleCallback callback;

    public CarBrandForwardCallback(CachedCarInfoRepository repository,
                             SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onData(CarBrandInfo obj) {
        if (callback != null) {
            callback.onData(obj);
        }
    }

    @Override
    public void onMessage(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
