/*
 * Sends a fixed success text, or a failure text ending with the Throwable's toString, through
 * ToastHelper.h on the stored activity.
 */
package app.login.callback;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

/**
 * 成功或失败时弹出提示
 */
public class ResultCallback implements LoginListeners.C {

    public final FunctionTestActivity activity;

    public ResultCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    /**
     * A null e throws NullPointerException before ToastHelper.h is called.
     */
    @Override
    public void a(Throwable e) {
        ToastHelper.h(activity, "失败了：" + e.toString());
    }

    @Override
    public void onSuccess() {
        ToastHelper.h(activity, "成功了");
    }
}
