/*
 * Removes itself from LoginManager's login listeners the first time a login succeeds. Any
 * Exception from the removal is printed and swallowed rather than passed to the caller.
 */
package account.security2;

import com.didi.unifylogin.listener.LoginListeners;

import login.api.LoginManager;

public class UnregisterOnLoginListener implements LoginListeners.LoginListener {
    public final LogoutListener owner;

    public UnregisterOnLoginListener(LogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        try {
            LoginManager.getListeners().removeLoginListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
