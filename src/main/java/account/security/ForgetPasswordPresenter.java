/*
 * Presenter for a multi-step password retrieval page shown on a MultiStepView. sendRetrieveRequest
 * copies the entered code into the messenger and sends the phone, country code, token and
 * configured id list; LoginCallback takes the reply. getChoiceItems builds the choice list once
 * and caches it. showStatusExceptionDialog opens a one-button dialog whose button returns the view
 * to step 0. The static accessors let other classes in the package reach the presenter's view and
 * context.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import login.view.contract.PageView;
import app.login.state.RolePopupHelper.RoleItem;
import app.login.ui.view.MultiStepView;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.google.gson.JsonArray;
import app.core.login.base.net.CaptchaVerifyRequester;
import login.api.LoginConfig;
import login.api.LoginManager;

import java.util.List;

public class ForgetPasswordPresenter extends BasePresenter {

    public ForgetPasswordPresenter(@NonNull MultiStepView loginView, @NonNull Context context) {
        super(loginView, context);
    }

    /**
     * Every get...View accessor in this class returns the same view field. Callers using different
     * accessor names therefore all act on one page view.
     */
    public static PageView getView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getLoadingView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getErrorView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    /**
     * Gives other classes in the package a way to open the private status-exception dialog.
     */
    public static void openStatusExceptionDialog(ForgetPasswordPresenter presenter) {
        presenter.showStatusExceptionDialog();
    }

    public static PageView getDialogView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(ForgetPasswordPresenter presenter) {
        return presenter.context;
    }

    public static PageView getNetView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getResultView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getStateView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getToastView(ForgetPasswordPresenter presenter) {
        return presenter.view;
    }

    @Override
    public List<RoleItem> getChoiceItems() {
        // The list is built only on the first call and reused afterwards. A later change to
        // LoginManager or LoginConfig does not add or remove the retrieve item.
        if (choiceItems == null) {
            choiceItems = super.getChoiceItems();
            if (!LoginManager.getInstance().isEnabled() && !LoginConfig.isRetrieveHidden()) {
                // The retrieve item, with id 2, is appended only when LoginManager is not enabled
                // and LoginConfig does not hide retrieval.
                RoleItem retrieve = new RoleItem(2, context.getString(R.string.login_unify_choice_retrieve));
                choiceItems.add(retrieve);
            }
        }
        return choiceItems;
    }

    @Override
    public void onForgetClick() {
        view.showForgetOptions();
    }

    /**
     * 发送密码找回请求
     */
    @Override
    public void sendRetrieveRequest() {
        view.setFooterText(null);
        // The entered code is copied into messenger as its step title before the request is sent.
        messenger.setStepTitle(view.getCode());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getCommonParams())
                .setPhone(messenger.getPhone())
                .setCountryCode(messenger.getCountryCode())
                .setToken(messenger.getToken());
        // Each id is included only when it is not -1, so the list may be empty.
        JsonArray phone_pwds = new JsonArray();
        if (LoginConfig.getPrimaryId() != -1) {
            phone_pwds.add(LoginConfig.getPrimaryId());
        }
        if (LoginConfig.getSecondaryId() != -1) {
            phone_pwds.add(LoginConfig.getSecondaryId());
        }
        param.setIdList(phone_pwds);
        CaptchaVerifyRequester.from(context).send(param, new LoginCallback(this));
    }

    private void showStatusExceptionDialog() {
        view.showDialogWithButton(context.getString(R.string.login_unify_verify_dialog_status_exception_title),
                context.getString(R.string.login_unify_verify_dialog_status_exception_message),
                context.getString(R.string.login_unify_verify_dialog_know_button), new ExceptionClickListener(ForgetPasswordPresenter.this));
    }
}
