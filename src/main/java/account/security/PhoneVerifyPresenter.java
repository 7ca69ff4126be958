/*
 * Presenter for the code step that verifies the new phone number. It reads the entered code,
 * stores it as the new code, and sends a verify request for the new cell and country code under
 * the messenger's scene number; VerifyCodeCallback handles the reply. The static accessors hand
 * that callback the presenter's view, messenger and context, and every view accessor returns the
 * same view object. The only choice offered is voice, and only when the messenger supports it.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;

import java.util.ArrayList;
import java.util.List;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.state.RolePopupHelper.RoleItem;
import app.login.ui.view.MultiStepView;
import login.api.LoginConfig;
import login.view.contract.PageView;

public class PhoneVerifyPresenter extends BasePresenter {

    public PhoneVerifyPresenter(@NonNull MultiStepView stepView, @NonNull Context context) {
        super(stepView, context);
    }

    public static PageView loadingView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView errorView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger messengerOf(PhoneVerifyPresenter presenter) {
        return presenter.messenger;
    }

    public static PageView toastView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    public static Context contextOf(PhoneVerifyPresenter presenter) {
        return presenter.context;
    }

    public static PageView stateView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView dialogView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView codeView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    public static PageView resultView(PhoneVerifyPresenter presenter) {
        return presenter.view;
    }

    @Override
    public int getCodeLength() {
        return CODE_LENGTH;
    }

    @Override
    public String getPhone() {
        // The code goes to the new cell, not the current one.
        return messenger.getNewCell();
    }

    @Override
    public List<RoleItem> getChoices() {
        // Built once and cached in choices, so a later change in voice support is not reflected.
        if (choices == null) {
            choices = new ArrayList<>();
            if (messenger.isVoiceSupported()) {
                choices.add(new RoleItem(
                        1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choices;
    }

    @Override
    public void selectChoice(int choice) {
        messenger.setCodeType(choice);
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        String title = LoginConfig.getTexts(messenger).getTitleText(context);
        // An empty configured title keeps the title set by super.updateTitle().
        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title);
        }
    }

    @Override
    public void submit() {
        sendVerifyCode();
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        int sceneCode;
        // The entered code is kept on the messenger as the new code; the request built below
        // carries only the cell and the country code.
        messenger.setNewCode(view.getCode());
        String phone = messenger.getNewCell();
        String countryCode = messenger.getCountryCode();
        view.showLoading(null);

        // The scene comes from the messenger here, rather than from getSceneCode() as in the other
        // presenters.
        sceneCode = messenger.getSceneNum();
        VerifyCodeParam param = new VerifyCodeParam(context, sceneCode)
                .setCell(phone)
                .setCountryCode(countryCode);
        CaptchaVerifyRequester.getInstance(context)
                .request(param, new VerifyCodeCallback(this));
    }

}
