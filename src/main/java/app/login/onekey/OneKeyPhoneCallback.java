/*
 * Handles the phone lookup that OneKeyPhoneLogin.start begins, switching the login page from its
 * current state. A found number moves to STATE_ONE_KEY; a failure logs the error code, moves to
 * STATE_INPUT_PHONE and disables the next button; finishing only logs. Unlike OneKeyCallback, it
 * posts nothing to the main thread, so these steps run on the thread the helper calls back on.
 */
package app.login.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.utils.LoginState;

import app.login.state.LoginLogger;
import app.login.base.fragment.LoginScreenSwitcher;
import login.view.contract.PageView;
import app.thirdparty.base.onekey.OneKeyPhoneListener;

public class OneKeyPhoneCallback implements OneKeyPhoneListener {
    public final OneKeyPhoneLogin login;

    @Override
    public void onFinish() {
        LoginLogger.log("OneKeyPhoneLogin", "onGetPhoneFinish");
    }

    @Override
    public void onSuccess(OneKeyPhoneModel model) {
        LoginScreenSwitcher.showFragment(this.login.loginCallback.getLoginStateValue(), LoginState.STATE_ONE_KEY, this.login.loginCallback);
    }

    @Override
    public void onFail(String errorCode) {
        LoginLogger.log("OneKeyPhoneLogin", " -> onGetPhoneFail:" + errorCode);
        LoginScreenSwitcher.showFragment(this.login.loginCallback.getLoginStateValue(), LoginState.STATE_INPUT_PHONE, this.login.loginCallback);
        PageView presenter = this.login.loginCallback;
        presenter.setNextEnabled(false);
    }

    @Override
    public RequestOneKeyScene getScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
    }

    public OneKeyPhoneCallback(OneKeyPhoneLogin login) {
        this.login = login;
    }
}
