/*
 * Reacts to the end of a third-party login step by clearing the third listener in the shared
 * registry, and does so the same way on success and on cancel, so both outcomes leave it unset.
 */
package account.security2;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.garvilix.security.AccountAndSecurity;

import app.login.listener.LoginListenerRegistry;

public class LoginResetListener implements LoginListeners.ThirdListener {
    public final AccountAndSecurity security;

    public LoginResetListener(AccountAndSecurity security) {
        this.security = security;
    }

    @Override
    public void onSuccess(Activity activity) {
        LoginListenerRegistry.setThirdListener(null);
    }

    @Override
    public void onCancel() {
        LoginListenerRegistry.setThirdListener(null);
    }
}
