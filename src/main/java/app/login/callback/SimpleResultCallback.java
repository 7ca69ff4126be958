/*
 * Sends a fixed success or failure message through ToastHelper.h on the stored activity.
 */
package app.login.callback;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

/**
 * 简单Result回调
 */
public class SimpleResultCallback implements LoginListeners.w {

    public final FunctionTestActivity activity;

    public SimpleResultCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ToastHelper.h(activity, "成功了");
    }

    /**
     * The code i and the message s are not included, so every failure gets the same text.
     */
    @Override
    public void onFail(int i, String s) {
        ToastHelper.h(activity, "失败了");
    }
}
