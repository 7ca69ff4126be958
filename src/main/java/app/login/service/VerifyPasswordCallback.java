package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;

import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * Passes the errno of a reply sent with the ticket to a TicketRequestListener: a null reply is
 * reported as -1, a network failure goes to onError, and each call is skipped when the listener is
 * null.
 */
public class VerifyPasswordCallback implements RpcService.RpcCallback<BaseResponse> {
    public final LoginService owner;
    public final LoginListeners.TicketRequestListener listener;

    public VerifyPasswordCallback(LoginService loginService, LoginListeners.TicketRequestListener regularLoginCallback) {
        owner = loginService;
        listener = regularLoginCallback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            if (listener != null) {
                listener.onResult(-1, null);
            }
            return;
        }

        if (listener != null) {
            // Every errno, 0 included, goes through onResult, and the second argument is always
            // null here.
            listener.onResult(response.errno, null);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (listener != null) {
            listener.onError(e);
        }
    }
}
