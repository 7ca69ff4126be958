/*
 * Contract a login fragment fulfils: readiness from Validatable, state-change and messenger
 * callbacks that carry a FragmentMessenger, loading and cancel control, and queries for scene, SMS
 * mode and whether login is enabled.
 */
package login.view.contract;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface LoginFragmentView extends Validatable {
    void onStateChanged(LoginState prevState, LoginState curState, FragmentMessenger message);

    LoginState getLoginState();

    boolean isLoginEnabled();

    void dispatchMessenger(int current, FragmentMessenger fragmentMessenger);

    void setLoadingVisible(boolean visible);

    LoginScene getLoginScene();

    boolean isSmsMode();

    void setCancelable(boolean isTouchCancelable);

    void onCancel();

}
