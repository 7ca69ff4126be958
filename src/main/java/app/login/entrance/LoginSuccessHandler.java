/*
 * Clears the passport token, city id and phone in ConfigStore, copies the session role, then
 * removes itself from LoginManager's listeners.
 */
package app.login.entrance;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;

import login.api.LoginManager;
import app.storage.ConfigStore;

public class LoginSuccessHandler implements LoginListeners.r_2 {

    public final CubePassportEntrance entrance;

    public LoginSuccessHandler(CubePassportEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onSuccess() {
        ConfigStore.getInstance().setPassportToken("");
        ConfigStore.getInstance().setCityId(0);
        ConfigStore.getInstance().setPhone("");
        // Unlike the three fields above, the role is refreshed from the session, not reset.
        ConfigStore.getInstance().setRole(LoginManager.getSession().getRole());
        LoginManager.getListeners().removeListener(this);
    }
}
