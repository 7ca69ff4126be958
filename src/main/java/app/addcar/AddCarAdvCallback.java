/*
 * Passes the result of the ad query straight to the caller's callback. Data, failure and start
 * events are each forwarded unchanged, and nothing is cached. When the caller's callback is null,
 * every event does nothing.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.AddCarAdv;

import app.callback.SimpleCallback;

public class AddCarAdvCallback extends SimpleCallback<AddCarAdv> {
    public final CachedCarInfoRepository repository;

    public final SimpleCallback callback;

    public AddCarAdvCallback(CachedCarInfoRepository repository,
                             SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onData(AddCarAdv obj) {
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
