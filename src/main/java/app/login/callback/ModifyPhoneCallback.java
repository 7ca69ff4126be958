/*
 * Reports completion and cancellation of the change-phone flow with fixed messages through
 * ToastHelper.h, both bound to the activity captured at construction.
 */
package app.login.callback;

import android.app.Activity;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.ActionTestActivity;

/**
 * 修改手机号回调
 */
public class ModifyPhoneCallback implements LoginListeners.y {

    public final ActionTestActivity activity;

    public ModifyPhoneCallback(ActionTestActivity activity) {
        this.activity = activity;
    }

    /**
     * this.activity is needed because the parameter shadows the field, and the argument itself is
     * ignored.
     */
    @Override
    public void a(Activity activity) {
        ToastHelper.h(this.activity, "修改手机号回调");
    }

    @Override
    public void onCancel() {
        ToastHelper.h(activity, "修改手机号取消了");
    }
}
