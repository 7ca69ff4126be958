/*
 * Turns a ticket-check reply into a CheckTicketListener call: errno 0 is success, a nonzero errno
 * passes the server's error text, and a null reply or network failure passes a message string.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;

import app.net.rpc.RpcService;

import java.io.IOException;

public class VerifyCallback implements RpcService.RpcCallback<BaseResponse> {

    public final LoginService owner;
    public final LoginListeners.CheckTicketListener listener;

    public VerifyCallback(LoginService service, LoginListeners.CheckTicketListener checkTicketListener) {
        owner = service;
        listener = checkTicketListener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null listener turns every outcome into a no-op.
        if (listener == null) {
            return;
        }
        if (response == null) {
            listener.onFail("response is null");
            return;
        }
        if (response.errno != 0) {
            listener.onFail(response.error);
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (listener != null) {
            // The failure is reported as the exception's toString text, not as the exception
            // itself.
            listener.onFail(e.toString());
        }
    }
}
