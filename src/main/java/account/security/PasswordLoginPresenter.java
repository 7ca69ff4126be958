/*
 * Runs the password entry step. signIn stores the password in the messenger and builds a sign-in
 * request with the cell, the password (encrypted when configured) and the configured account
 * types. It sends the request with PasswordLoginCallback as handler. If that callback asks for a
 * captcha, captchaRequested is set, and the next onResume repeats signIn with the saved password
 * once the captcha is verified. onInit picks one alternate way to sign in, and onSwitchLoginMode
 * acts on that choice.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CaptchaFragment;
import com.google.gson.JsonArray;

import app.util5.StringUtils;
import app.login.flow.LoginFlowPresenter;
import app.login.base.fragment.LoginFragmentHelper;
import app.core.login.base.net.CaptchaVerifyRequester;
import login.api.LoginConfig;
import app.login.onekey.OneKeyManager;
import app.login.presenter.contract.PasswordLoginContract;
import app.login.state.EventTracker;
import app.login.state.PasswordEncryptHelper;
import app.login.ui.view.PasswordView;

public class PasswordLoginPresenter extends LoginFlowPresenter<PasswordView> implements PasswordLoginContract {

    /**
     * These are the values for loginMode, where 0 means no alternate mode was chosen. In that case
     * onSwitchLoginMode only clears the password.
     */
    public static final int MODE_CODE = 1;
    public static final int MODE_FACE = 2;
    public static final int MODE_TIP = 3;

    public static LoginState defaultState = LoginState.STATE_PASSWORD;
    /**
     * Set by PasswordLoginCallback on errno 41002 and cleared on every onResume, so it lasts for a
     * single resume.
     */
    public boolean captchaRequested = false;
    public int loginMode = 0;

    public PasswordLoginPresenter(@NonNull PasswordView view, @NonNull Context context) {
        super(view, context);
    }

    private boolean isPasswordSetState() {
        return LoginState.STATE_SET_PWD == LoginFragmentHelper.getState(null);
    }

    @Override
    public void onResume() {
        // Retries only when a captcha was requested, the captcha screen reports success and a
        // password is stored. captchaRequested is reset afterwards either way.
        if (this.captchaRequested && CaptchaFragment.captchaVerified && !StringUtils.isEmpty(this.messenger.getPassword())) {
            signIn(this.messenger.getPassword());
        }
        this.captchaRequested = false;
    }

    @Override
    public void onForgetPassword() {
        sendScene(LoginScene.SCENE_FORGETPWD);
        changeState(LoginState.STATE_CODE);

        new EventTracker("pub_newlogin_paswrdinput_foggetpas_ck").send();

        this.view.setPassword("");
    }

    @Override
    public void onSwitchLoginMode() {

        switch (loginMode) {
            case MODE_CODE:
                sendScene(LoginScene.SCENE_CODE_LOGIN);
                changeState(LoginState.STATE_CODE);

                new EventTracker("tone_p_x_login_pw_sms_ck").send();
                break;

            case MODE_FACE:
                sendScene(LoginScene.SCENE_FACE_LOGIN);
                changeState(LoginState.STATE_PRE_FACE);

                EventTracker.track("tone_p_x_login_face_ck");
                break;

            case MODE_TIP:
                this.view.setFooterText(null);
                OneKeyManager.requestOneKeyPhone(this.view, context);
                break;
        }
        // The password field is cleared whatever mode ran.
        this.view.setPassword("");
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public boolean setCaptchaRequested(boolean captchaRequested) {
        this.captchaRequested = captchaRequested;
        return captchaRequested;
    }

    @Override
    public void onInit() {
        super.onInit();

        String textMessage = null;
        // Face text wins: a face description with text gives face mode. Otherwise a supported
        // backup entry is used only when its login type is 16, and a supported backup of another
        // type leaves the mode unset and skips code login. Code login is the fallback only when
        // there is no usable backup entry.
        if (this.messenger.getFaceDes() == null || StringUtils.isEmpty(this.messenger.getFaceDes().text)) {
            if (this.messenger.getBackUpEntry() != null && !TextUtils.isEmpty(this.messenger.getBackUpEntry().text)
                    && GateKeeperResponse.isSupportedLoginType(this.messenger.getBackUpEntry().login_type)) {
                if (this.messenger.getBackUpEntry().login_type == 16) {
                    loginMode = MODE_TIP;
                    textMessage = this.messenger.getBackUpEntry().text;
                }
            } else if (LoginConfig.isCodeLoginEnabled()) {
                loginMode = MODE_CODE;
                textMessage = context.getString(R.string.login_unify_login_by_code);
            }
        } else {
            loginMode = MODE_FACE;
            textMessage = this.messenger.getFaceDes().text;
        }

        // textMessage can still be null here when no mode was chosen.
        this.view.showPasswordMessage(textMessage);
    }

    @Override
    public void signIn(String password) {
        this.view.clearFocus();
        sendScene(LoginScene.SCENE_PWD_LOGIN);
        this.messenger.setPassword(password);
        SignInByPasswordParam param = new SignInByPasswordParam(this.context, getSceneCode()).setCell(this.messenger.getCell());

        // Encrypt mode 1 is set only together with the encrypted password, and a plain password is
        // sent without an encrypt mode.
        if (LoginConfig.isPasswordEncrypted()) {
            String encryptedPassword = PasswordEncryptHelper.encrypt(this.context, this.messenger.getPassword());
            param.setEncryptMode(1).setPassword(encryptedPassword);
        } else {
            param.setPassword(this.messenger.getPassword());
        }

        // Account types are listed primary first, then secondary, each skipped when configured as
        // -1, so the array can be empty.
        JsonArray acctType = new JsonArray();
        if (LoginConfig.getPrimaryLoginType() != -1) {
            acctType.add(LoginConfig.getPrimaryLoginType());
        }
        if (LoginConfig.getSecondaryLoginType() != -1) {
            acctType.add(LoginConfig.getSecondaryLoginType());
        }
        param.setLoginTypes(acctType);

        // The callback receives this presenter twice: once as the presenter it updates and once as
        // the LoginPresenter for its base class.
        CaptchaVerifyRequester.getInstance(this.context).send(param, new PasswordLoginCallback(this, this.view, this, false));
    }
}
