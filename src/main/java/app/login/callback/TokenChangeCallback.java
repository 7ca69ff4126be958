/*
 * Records each a(String) notification as one fixed LoginLogger message without reading the stored
 * activity.
 */
package app.login.callback;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.FunctionTestActivity;

import app.login.state.LoginLogger;

/**
 * 监听Token变化回调
 */
public class TokenChangeCallback implements LoginListeners.z {

    public final FunctionTestActivity activity;

    public TokenChangeCallback(FunctionTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The logs show how many notifications arrived but not their contents.
     */
    @Override
    public void a(String token) {
        // 不记录token内容
        LoginLogger.log("token变化");
    }
}
