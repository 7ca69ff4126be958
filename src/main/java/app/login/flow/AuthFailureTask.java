/*
 * Handles a failed third-party token request and decides what the page shows next.
 * ThirdTokenCallback.onFailure posts it through MainThreadPoster, and it reaches the presenter
 * through that callback. It always shows a failure subtitle and raises the one-key pending count.
 * In the bind-login scene with a one-key channel, it moves to the bind-phone state. Otherwise it
 * may offer a dialog to log in another way, and failing that it shows the token-error title.
 */
package app.login.flow;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import login.api.LoginConfig;
import app.login.onekey.OneKeyManager;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;

public class AuthFailureTask implements Runnable {
    public final LoginFlowPresenter.ThirdTokenCallback callback;

    public AuthFailureTask(LoginFlowPresenter.ThirdTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginFlowPresenter.ThirdTokenCallback token = callback;
        LoginFlowPresenter<?> presenter = token.presenter;
        presenter.view.setSubtitleText(presenter.context.getString(R.string.login_unify_login_fail));
        // The count goes up before getPendingCount() is read below, so this failure already counts
        // toward the "greater than 2" check.
        OneKeyManager.incrementPendingCount();
        // The messenger may be null here, and then the scene code is logged as null.
        LoginLogger.log(presenter.tag + "getThirdPartyToken() onFailure :" + (presenter.messenger != null ? presenter.messenger.getScene().getCode() : null) + "  " + token.channel.isOneKey());
        if (presenter.messenger != null && presenter.messenger.getScene() == LoginScene.SCENE_THIRD_ONE_BIND_LOGIN && token.channel.isOneKey()) {
            presenter.view.setTitleResId(R.string.login_unify_onekey_get_token_error);
            new EventTracker("pub_authorized_login_oauth_fail_sw").send();
            presenter.changeState(LoginState.STATE_BIND_THIRD_PHONE);
        } else {
            // The dialog needs all four checks: a one-key channel, a known phone number, a pending
            // count of 3 or more, and the config switch turned on.
            boolean needDialog = token.channel.isOneKey() && OneKeyManager.hasPhoneNumber()
                    && OneKeyManager.getPendingCount() > 2 && LoginConfig.isOtherWayDialogEnabled();
            if (needDialog) {
                // token_from is 2 for the oneKeyCL channel and 1 for any other one-key channel.
                int tokenFrom = "oneKeyCL".equals(token.channel.getChannel()) ? 2 : 1;
                new EventTracker("pub_passport_app_login_other_sw").addParam("token_from", tokenFrom).send();
                // Next goes to NextClickListener, which switches to phone input. Cancel goes to
                // CancelClickListener, which only sends an event.
                presenter.view.showTwoButtonDialog(presenter.context.getString(R.string.login_unify_login_authorize_failed),
                        presenter.context.getString(R.string.login_unify_login_with_other_way),
                        presenter.context.getString(R.string.login_unify_third_hint),
                        presenter.context.getString(R.string.login_unify_third_party_cancel_btn),
                        new NextClickListener(this),
                        new CancelClickListener(this));
            } else {
                presenter.view.setTitleResId(R.string.login_unify_onekey_get_token_error);
            }
        }
    }
}
