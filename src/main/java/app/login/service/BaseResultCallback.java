/*
 * Maps a verify-password reply onto a VerifyPasswordListener: errno 0 means success, any other
 * errno is passed on with the server's error text, and a network failure becomes code -1 with the
 * localized network-error string.
 */
package app.login.service;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;

import app.net.rpc.RpcService;

import java.io.IOException;

public class BaseResultCallback implements RpcService.RpcCallback<BaseResponse> {

    public final LoginService owner;
    /**
     * May be null; every call on it is guarded, so a caller can choose not to receive the result.
     */
    public final LoginListeners.VerifyPasswordListener listener;
    public final Context context;


    public BaseResultCallback(LoginService service, LoginListeners.VerifyPasswordListener passwordCallback, Context context) {
        owner = service;
        listener = passwordCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        int code = response.errno;
        if (code != 0) {
            if (listener != null)
                listener.onFail(code, response.error);
        } else {
            if (listener != null)
                listener.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The context is needed only here, to read the network-error string resource.
        if (listener != null)
            listener.onFail(-1, context.getString(R.string.login_unify_net_error));
    }
}
