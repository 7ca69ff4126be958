/*
 * Records login completion and cancellation as fixed LoginLogger messages that carry neither the
 * token nor any activity detail.
 */
package app.login.callback;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

import app.login.state.LoginLogger;

/**
 * 登陆回调
 */
public class LoginCallback implements LoginListeners.q_2 {

    public final FunctionTestActivity activity;

    public LoginCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The Activity parameter shadows the field of the same name.
     */
    @Override
    public void a(Activity activity, String token) {
        //登录回调
        LoginLogger.log("登录回调了");
    }

    @Override
    public void onCancel() {
        //登录取消回调
        LoginLogger.log("登录取消了");
    }
}
