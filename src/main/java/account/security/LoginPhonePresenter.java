/*
 * Drives the phone-number step of sign-in. A next click either asks a registered external login
 * listener to check the number, with PhoneLoginListener calling back into startVerifyLaw, or goes
 * straight to verifyLawAndRequest. That method stops unless the privacy terms are accepted, stores
 * the phone in the messenger and sends a gatekeeper request. GateKeeperCallback handles the reply
 * and calls selectLoginType, which moves the login state to password, face or code entry.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.utils.LoginState;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.listener.LoginListenerRegistry;
import app.login.presenter.contract.PhoneLoginContract;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.ui.view.RolePhoneView;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.onekey.BaseLoginHelper;

import java.util.List;

/**
 * 电话号登录presenter
 */
public class LoginPhonePresenter extends BasePhonePresenter<RolePhoneView> implements PhoneLoginContract {

    public static final String LOG_TAG = "LoginPhonePresenter - ";

    public LoginPhonePresenter(@NonNull RolePhoneView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * 核实隐私条约并发送gatekeeper请求
     */
    private void verifyLawAndRequest() {
        // Without accepted terms no request is sent: the keyboard is hidden and the refusal is
        // logged and tracked, but no error is shown here.
        if (!view.isLawAccepted()) {
            view.hideSoftKeyboard();
            LoginLogger.log("LoginPhonePresenter lawCheckbox is not selected");
            new EventTracker("tone_p_x_law_confm_sw").send();
            return;
        }
        view.clearFocus();
        messenger.setCell(view.getPhone());
        //获取OneKey渠道标识
        String oneKeyLoginChannel = "";
        BaseLoginHelper baseLoginHelper = OneKeyLoginManager.getInstance();
        if (baseLoginHelper != null && baseLoginHelper.getChannel() != null) {
            oneKeyLoginChannel = baseLoginHelper.getChannel().getBizId();
        }
        // The cell is read back from the messenger that was just set, so the request carries the
        // current field value.
        GateKeeperParam param = new GateKeeperParam(this.context, getSceneCode())
                .setCell(messenger.getCell())
                .setChannelId(oneKeyLoginChannel);

        CaptchaVerifyRequester.getInstance(this.context).send(param, new GateKeeperCallback(this));
    }

    /**
     * Public entry point used by PhoneLoginListener after an external check succeeds.
     */
    public void startVerifyLaw() {
        verifyLawAndRequest();
    }

    /**
     * loginType is a role's login_type from GateKeeperCallback. The messenger's login type is set
     * as 2→2, 4→1 and 8→0. Type 16 does nothing, and any other value falls back to code login.
     */
    @Override
    public void selectLoginType(int loginType) {
        switch (loginType) {
            case 2: //密码
                this.messenger.setLoginType(2);
                this.sendScene(LoginScene.SCENE_PWD_LOGIN);
                this.changeState(LoginState.STATE_PASSWORD);
                break;
            // Types 4 and 8 both open face login and differ only in the login type stored in the
            // messenger.
            case 4:
                this.messenger.setLoginType(1);
                this.sendScene(LoginScene.SCENE_FACE_LOGIN);
                this.changeState(LoginState.STATE_PRE_FACE);
                break;
            case 8: //人脸登录
                this.messenger.setLoginType(0);
                this.sendScene(LoginScene.SCENE_FACE_LOGIN);
                this.changeState(LoginState.STATE_PRE_FACE);
                break;
            // Type 16 changes neither scene nor state, so the phone screen stays as it is.
            case 16:
                break;
            default: //默认验证码登录
                this.view.clearFocus();
                this.sendScene(LoginScene.SCENE_CODE_LOGIN);
                this.changeState(LoginState.STATE_CODE);
                break;
        }
    }


    @Override
    public void onNextClick() {
        // A registered external listener replaces the direct terms check. The request only follows
        // if its callback reports success.
        if (LoginListenerRegistry.getLoginListener() != null) {
            view.setFooterText(null);
            LoginListenerRegistry.getLoginListener().checkPhone(this.view.getPhone(), new PhoneLoginListener(this));
        } else {
            verifyLawAndRequest();
        }
    }

    @Override
    public List<ThirdPartyChannel> getCountryList() {
        // The manager is initialised on each call before its channels are returned.
        OneKeyLoginManager.init();
        return OneKeyLoginManager.getChannels();
    }

    @Override
    public void onPhoneChanged() {
        // The messenger copy is refreshed before the base handling runs.
        messenger.setCell(view.getPhone());
        super.onPhoneChanged();
    }

    @Override
    public void onRetrieve() {
        sendScene(LoginScene.SCENE_RETRIEVE);
        changeState(LoginState.STATE_CONFIRM_PHONE);
    }
}
