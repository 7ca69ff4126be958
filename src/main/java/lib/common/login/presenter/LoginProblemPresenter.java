package lib.common.login.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.LoginProblemView;
import app.login.ui.view.LoginBaseView;

/**
 * Presenter of the login-problem screen. A code that does not come: the account is retrieved by
 * identity (as the retrieve page's "code not received"); a number no longer in use: the retrieve
 * page with its two ways.
 */
public class LoginProblemPresenter extends LoginFlowPresenter<LoginBaseView> implements LoginProblemView {

    public LoginProblemPresenter(@NonNull LoginBaseView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onNoCodeClick() {
        sendScene(LoginScene.SCENE_RETRIEVE);
        changeState(LoginState.STATE_CONFIRM_PHONE);
    }

    @Override
    public void onNoUseClick() {
        sendScene(LoginScene.SCENE_RETRIEVE);
        changeState(LoginState.STATE_PRE_RETRIEVE);
    }

    /** The common problems are listed on the page itself; the row only clears its loading. */
    @Override
    public void onCommonProblemsClick() {
        view.hideLoading();
    }
}
