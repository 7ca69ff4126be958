/*
 * Reports change-password results and cancellation with fixed messages passed to ToastHelper.h,
 * always against the activity given to the constructor.
 */
package app.login.callback;

import android.app.Activity;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.ActionTestActivity;

/**
 * 修改密码回调
 */
public class ChangePasswordCallback implements LoginListeners.t_2 {

    public final ActionTestActivity activity;

    public ChangePasswordCallback(ActionTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The Activity parameter shadows the field and is ignored, so this.activity is used instead.
     */
    @Override
    public void a(Activity activity) {
        ToastHelper.h(this.activity, "修改密码回调");
    }

    @Override
    public void onCancel() {
        ToastHelper.h(activity, "修改密码取消了");
    }
}
