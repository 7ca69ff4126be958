/*
 * Presenter for a login page that signs in through a third-party or one-key channel.
 * handleLoginResult branches on whether the channel is available. An available channel gets a view
 * cleanup and then starts one-key phone retrieval or the third-party login. An unavailable one
 * shows an error string, and a one-key channel also sends a failure tracking event. Every non-null
 * channel ends with a click tracking event.
 */
package login.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;

import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import app.login.onekey.OneKeyManager;
import app.login.state.EventTracker;
import app.thirdparty.ThirdPartyChannel;

public class SocialLoginPresenter extends LoginFlowPresenter<PageView> {

    public boolean isProcessing;

    public SocialLoginPresenter(@NonNull PageView view, @NonNull Context context) {
        super(view, context);
    }

    public void handleLoginResult(ThirdPartyChannel channel, boolean isSuccess) {
        // A null channel returns before any view change or tracking.
        if (channel == null) {
            return;
        }
        if (channel.isAvailable()) {
            // isSuccess only chooses between clearing the footer and clearing focus, and is passed
            // on to startThirdLogin; the one-key path does not use it.
            if (!isSuccess) {
                view.setFooterText(null);
            } else {
                view.clearFocus();
            }
            if (channel.isOneKey()) {
                OneKeyManager.requestOneKeyPhone(view, context);
            } else {
                startThirdLogin(channel, isSuccess);
            }
        } else {
            if (channel.isOneKey()) {
                view.showError(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                new EventTracker("tone_p_x_onekeylogin_fail").addParam("error_type", "getphone").send();
            } else {
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        }

        new EventTracker("tone_p_x_login_social_ck", channel).send();

    }

    public void handleOption(int option) {

    }
}
