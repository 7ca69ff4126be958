/*
 * Adapts an add-car advertisement request to a SimpleCallback. parseResult passes the response
 * through, onData hands over only its payload, notifyError passes the code and the exception
 * message, and onFinish runs the base finish handling before calling the callback's onStart. With
 * a null callback every notification does nothing.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.AddCarAdv;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import app.callback.RpcCallback;
import app.callback.SimpleCallback;

public class AddCarAdvRpcCallback extends RpcCallback<Response<AddCarAdv>, Response<AddCarAdv>> {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;
    public AddCarAdvRpcCallback(CarInfoRepository ref, SimpleCallback callback) {
        this.repository = ref;
        this.callback = callback;
    }

    @Override
    public Response<AddCarAdv> parseResult(Response<AddCarAdv> result) {
        // Both arms of the conditional yield result, so a null response stays null.
        return result != null ? result : null;
    }

    @Override
    public void notifyError(int errCode, Exception ex) {
        if (callback != null) {
            callback.onFail(errCode, ex.getMessage());
        }
    }

    @Override
    public void onData(Response<AddCarAdv> data) {
        if (callback != null) {
            // Only the payload reaches the callback.
            callback.onData(data.data);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onStart();
        }
    }
}
