/*
 * Turns a wander reply into a WanderListener call: errno 0 is success, while a nonzero errno, a
 * null reply and a network failure all reach onFail as an exception.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;

import app.net.rpc.RpcService;

import java.io.IOException;

public class WanderCallback implements RpcService.RpcCallback<BaseResponse> {
    public final LoginService owner;
    public final LoginListeners.WanderListener listener;

    public WanderCallback(LoginService loginService, LoginListeners.WanderListener wanderListener) {
        owner = loginService;
        listener = wanderListener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null listener turns both outcomes into no-ops.
        if (listener == null) {
            return;
        }
        if (response == null) {
            listener.onFail(new Exception("response is null"));
            return;
        }
        if (response.errno != 0) {
            // The server's error text becomes the exception's message.
            listener.onFail(new Exception(response.error));
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (listener == null) {
            return;
        }
        listener.onFail(e);
    }
}
