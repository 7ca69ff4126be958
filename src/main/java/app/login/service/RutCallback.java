/*
 * Turns a rut reply into a DataListener call: a null reply, a nonzero errno and a network failure
 * all reach onFail as an exception, and errno 0 passes the reply's ticket field to onSuccess.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.listener.LoginListeners;

import app.net.rpc.RpcService;

import java.io.IOException;

public class RutCallback implements RpcService.RpcCallback<RutResponse> {

    public final LoginService owner;
    /**
     * Raw DataListener type; LoginService builds this callback only after checking that the
     * listener is non-null, and no call here is guarded.
     */
    public final LoginListeners.DataListener listener;


    public RutCallback(LoginService service, LoginListeners.DataListener rutListener) {
        owner = service;
        listener = rutListener;
    }

    @Override
    public void onSuccess(RutResponse response) {
        if (response == null) {
            listener.onFail(new Exception("response is null"));
            return;
        }
        if (response.errno != 0) {
            listener.onFail(new Exception(response.error));
        } else {
            listener.onSuccess(response.ticket);
        }
    }

    @Override
    public void onFailure(IOException e) {
        listener.onFail(e);
    }
}
