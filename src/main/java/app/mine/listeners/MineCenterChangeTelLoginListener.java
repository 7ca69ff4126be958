/*
 * Callback that MineCenterChangeTelClickListener passes to LoginManager.startChangePhone. Both of
 * its overridden methods clear the change-phone listener held by LoginListenerRegistry.
 */
package app.mine.listeners;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;

/**
 * 描述：MineCenterActivity 更换手机号的登录回调
 */
public class MineCenterChangeTelLoginListener implements LoginListeners.y {
    public final MineCenterChangeTelClickListener owner;

    public MineCenterChangeTelLoginListener(MineCenterChangeTelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(Activity activity) {
        // The cast gives the null literal the listener interface type this class implements.
        LoginListenerRegistry.setChangePhoneListener((LoginListeners.y) null);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the registry entry in the same way.
        LoginListenerRegistry.setChangePhoneListener((LoginListeners.y) null);
    }
}
