/*
 * Writes one fixed LoginLogger message from a(Activity) and another from onCancel; neither path
 * uses the stored activity or the Activity argument.
 */
package app.login.callback;

import android.app.Activity;

import app.login.state.LoginLogger;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.ActionTestActivity;

/**
 * 注销回调
 */
public class LogoutCallback implements LoginListeners.d_2 {

    public final ActionTestActivity activity;

    public LogoutCallback(ActionTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Activity activity) {
        //注销回调
        LoginLogger.log("注销回调了");
    }

    @Override
    public void onCancel() {
        LoginLogger.log("注销取消了");
    }
}
