/*
 * Callback that MineCenterSetPasswordClickListener passes to LoginManager.startSetPassword. Both
 * of its overridden methods clear the set-password listener held by LoginListenerRegistry.
 */
package app.mine.listeners;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;

/**
 * 描述：MineCenterActivity 设置密码的登录回调
 */
public class MineCenterSetPasswordLoginListener implements LoginListeners.t_2 {
    public final MineCenterSetPasswordClickListener owner;

    public MineCenterSetPasswordLoginListener(MineCenterSetPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(Activity activity) {
        // The cast gives the null literal the listener interface type this class implements.
        LoginListenerRegistry.setSetPasswordListener((LoginListeners.t_2) null);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the registry entry in the same way.
        LoginListenerRegistry.setSetPasswordListener((LoginListeners.t_2) null);
    }
}
