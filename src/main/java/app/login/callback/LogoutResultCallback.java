/*
 * Answers onSuccess with a single fixed LoginLogger message; there is no failure method, and the
 * activity passed to the constructor is only kept in a public field.
 */
package app.login.callback;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

import app.login.state.LoginLogger;

/**
 * 退出回调
 */
public class LogoutResultCallback implements LoginListeners.r_2 {

    public final FunctionTestActivity activity;

    public LogoutResultCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        //退出登陆回调
        LoginLogger.log("退出登录回调了");
    }
}
