/*
 * Turns a two-way outcome into a fixed success message or a failure message carrying the given
 * text, both sent through ToastHelper.h against the stored activity.
 */
package app.login.callback;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

/**
 * 功能测试回调
 */
public class FunctionTestCallback implements LoginListeners.A {

    public final FunctionTestActivity activity;

    public FunctionTestCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ToastHelper.h(activity, "成功了");
    }

    /**
     * Concatenation turns a null str into the text null instead of failing.
     */
    @Override
    public void a(String str) {
        ToastHelper.h(activity, "失败了：" + str);
    }
}
