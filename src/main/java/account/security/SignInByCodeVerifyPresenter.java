/*
 * Presenter for the SMS code step of sign-in. submit stores the entered code, sends a code sign-in
 * with region, cell and channels, and passes the reply to SignInByCodeErrorCallback, which reaches
 * the view and messenger through the static accessors. getChoices offers other ways to get a code,
 * and onCancel shows the view's error.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.listener.LoginListenerRegistry;
import app.login.state.RolePopupHelper.RoleItem;
import app.login.ui.view.MultiStepView;
import login.api.LoginConfig;
import login.view.contract.PageView;

public class SignInByCodeVerifyPresenter extends BasePresenter {

    public SignInByCodeVerifyPresenter(@NonNull MultiStepView multiStepView,@NonNull Context context) {
        super(multiStepView, context);
    }

    public static PageView clearErrorLoadingView(SignInByCodeVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView clearErrorView(SignInByCodeVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView emailLoadingView(SignInByCodeVerifyPresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger emailMessenger(SignInByCodeVerifyPresenter presenter) {
        return presenter.messenger;
    }

    public static PageView failLoadingView(SignInByCodeVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView failMessageView(SignInByCodeVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView failStateView(SignInByCodeVerifyPresenter presenter) {
        return presenter.view;
    }

    @Override
    public List<RoleItem> getChoices() {
        // Built once and cached, so changes in listener state or email after the first call are
        // not seen.
        if (choices == null) {
            choices = new ArrayList<>();
            // Only a registered listener that is both available and enabled adds id 4.
            if (LoginListenerRegistry.getAgreementListener() != null
                    && LoginListenerRegistry.getAgreementListener().isAvailable()
                    && LoginListenerRegistry.getAgreementListener().isEnabled()) {
                // Inserted at index 0 so it leads the list; later items are appended after it.
                choices.add(0, new RoleItem(4,
                        context.getString(R.string.login_unify_choice_whatsapp)));
            }
            if (messenger.isVoiceSupported()) {
                choices.add(new RoleItem(
                        1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
            // Example: with voice supported and an email on file but no listener, the list is [1,
            // 3]; with all three it is [4, 1, 3].
            if (!TextUtils.isEmpty(messenger.getEmail())) {
                choices.add(new RoleItem(
                        3,
                        context.getString(R.string.login_unify_choice_email_code)));
            }
        }
        return choices;
    }

    @Override
    public void submit() {
        view.showLoading(context.getString(R.string.login_unify_code_verifying));
        messenger.setCode(view.getCode());

        // Only code, region code and cell are sent; no name, session id or face token.
        SignInByCodeParam param= new SignInByCodeParam(context, getSceneCode())
                .setCode(messenger.getCode())
                .setRegionCode(messenger.getRegionCode())
                .setCell(messenger.getCell());
        // Channels go primary first, then secondary, and each is skipped when -1.
        JsonArray array = new JsonArray();
        if (LoginConfig.getPrimaryChannel() != -1) {
            array.add(LoginConfig.getPrimaryChannel());
        }
        if (LoginConfig.getSecondaryChannel() != -1) {
            array.add(LoginConfig.getSecondaryChannel());
        }
        param.setChannels(array);
        // isAutoLogin is false, and this presenter serves as the LoginPresenter.
        CaptchaVerifyRequester.getInstance(context).request(param,
                new SignInByCodeErrorCallback(this, view, this, false));
    }

    @Override
    public void onCancel() {
        // Cancel only shows the view's error state; no request is made.
        view.showError();

    }
}
