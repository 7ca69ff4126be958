package app.core.login.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.CellEditView;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.onekey.BaseLoginHelper;
import login.view.contract.PageView;

import java.util.List;

/**
 * Presenter of the one-key sign-in home: the number the carrier's helper found signs in with the
 * carrier's token (the third-party auth flow of LoginFlowPresenter); "other number" and the edit
 * icon go to the phone-number screen, "problems" to the login-problem screen.
 */
public class OneKeyLoginPresenter extends LoginFlowPresenter<PageView> implements CellEditView {

    public OneKeyLoginPresenter(@NonNull PageView view, @NonNull Context context) {
        super(view, context);
    }

    /** The one-key button: asks the carrier's channel for a token, which then signs in. */
    public void login() {
        BaseLoginHelper helper = OneKeyLoginManager.getInstance();
        ThirdPartyChannel channel = helper != null ? helper.getChannel() : null;
        if (channel == null) {
            view.showError(context.getString(R.string.login_unify_onekey_get_token_error));
            return;
        }
        startThirdLogin(channel, false);
    }

    /** The one-key bind screen's button: the same token request, in the bind scene. */
    public void startOauth() {
        login();
    }

    @Override
    public void confirm() {
        login();
    }

    /** Another number than the carrier's: the phone-number screen. */
    @Override
    public void useOtherNumber() {
        sendScene(LoginScene.SCENE_CODE_LOGIN);
        changeState(LoginState.STATE_INPUT_PHONE);
    }

    @Override
    public void showProblems() {
        changeState(LoginState.STATE_LOGIN_PROBLEM);
    }

    /** The third-party ways offered under the one-key button. */
    @Override
    public List<ThirdPartyChannel> getCells() {
        OneKeyLoginManager.init();
        return OneKeyLoginManager.getChannels();
    }

    @Override
    public void showCells() {
        changeState(LoginState.STATE_RECOMMEND_THIRD);
    }

    @Override
    public void hideCells() {
        changeState(LoginState.STATE_ONE_KEY);
    }
}
