/*
 * Passes the received String result, or the toString of a received Throwable, unchanged to
 * ToastHelper.h on the stored activity, with no fixed prefix on either path.
 */
package app.login.callback;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

/**
 * String成功回调，附带String内容返回
 */
public class StringResultCallback implements LoginListeners.u_2<String> {

    public final FunctionTestActivity activity;

    public StringResultCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        ToastHelper.h(activity, result);
    }

    /**
     * Unlike the result path, a null e throws NullPointerException here.
     */
    @Override
    public void a(Throwable e) {
        ToastHelper.h(activity, e.toString());
    }
}
