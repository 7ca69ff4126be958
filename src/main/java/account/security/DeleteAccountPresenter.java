/*
 * Presenter for the account deletion page. onInit sends the delete-account request, with the login
 * token and the messenger's phone number, and passes a DeleteAccountCallback that holds this
 * presenter. The static getters hand out this presenter's view, context and messenger and its two
 * warning-list builders to code outside the class. onDeleteClick shows the confirm dialog when
 * contentsLoaded is true and otherwise goes back, and confirmDelete moves the flow to the code
 * state. The warning list comes either from the LoginConfig tips or from five built-in strings.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

import app.util5.StringUtils;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import login.api.LoginConfig;
import app.login.flow.view.CancelAccountView;
import app.login.store.LoginStore;
import app.login.ui.view.DeleteAccountView;

public class DeleteAccountPresenter extends LoginFlowPresenter<DeleteAccountView> implements CancelAccountView {
    public List<DeleteAccountResponse.DeleteContent> deleteContents;
    /**
     * Read by onDeleteClick to choose between the confirm dialog and leaving the page. It starts
     * false.
     */
    public boolean contentsLoaded = false;

    public DeleteAccountPresenter(@NonNull DeleteAccountView deleteAccountView, @NonNull Context context) {
        super(deleteAccountView, context);
    }

    public static PageView getViewForCancel(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForLoading(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForError(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    /**
     * Returns the raw list from buildDeleteContents, which is null when no tips are configured, so
     * callers must check for null.
     */
    public static List getConfigContents(DeleteAccountPresenter presenter) {
        return presenter.buildDeleteContents();
    }

    /**
     * Always returns a new, non-null list holding at most five warnings.
     */
    public static List getDefaultWarnings(DeleteAccountPresenter presenter) {
        return presenter.buildDefaultWarnings();
    }

    public static PageView getViewForResult(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForHint(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForTitle(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForError(DeleteAccountPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForDialog(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForDialog(DeleteAccountPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForContent(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForList(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForWarning(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForConfirm(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForConfirm(DeleteAccountPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForSuccess(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForFailure(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForToast(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForNotice(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForRetry(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger getMessengerForState(DeleteAccountPresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger getMessengerForResult(DeleteAccountPresenter presenter) {
        return presenter.messenger;
    }

    public static Context getContextForToast(DeleteAccountPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForBack(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForClose(DeleteAccountPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForClose(DeleteAccountPresenter presenter) {
        return presenter.context;
    }

    @Override
    public void onInit() {
        // The delete request goes out as soon as the page initialises, after the base class has
        // run its own onInit.
        super.onInit();
        requestDeleteAccount();
    }

    @Override
    public void confirmDelete() {
        // Moves the flow to LoginState.STATE_CODE. No request is sent from here.
        changeState(LoginState.STATE_CODE);
    }

    @Override
    public void onDeleteClick() {
        // Until contentsLoaded is true, the button only goes back.
        if (contentsLoaded) {
            view.showDeleteConfirmDialog();
        } else {
            view.goBack();
        }
    }

    /**
     * 构造配置中的账户注销提示列表
     */
    private List<DeleteAccountResponse.DeleteContent> buildDeleteContents() {
        // Example: tips ["a", "", "b"] give two entries. A null or empty tips list gives null, but
        // a list whose tips are all empty gives an empty list. The local list shadows the field of
        // the same name, and that field is left untouched.
        List<String> configContent = LoginConfig.getDeleteAccountTips();
        if (configContent != null && configContent.size() > 0) {
            List<DeleteAccountResponse.DeleteContent> deleteContents = new ArrayList<>();
            for (String item : configContent) {
                addContent(deleteContents, item);
            }

            return deleteContents;
        }
        return null;
    }

    private void addContent(List<DeleteAccountResponse.DeleteContent> contents, String content) {
        // Entries that StringUtils.isEmpty reports as empty are skipped, so the result can be
        // shorter than the input.
        if (!StringUtils.isEmpty(content)) {
            contents.add(new DeleteAccountResponse.DeleteContent().setContent(content));
        }
    }


    /**
     * 构造默认的账户注销提示
     */
    private List<DeleteAccountResponse.DeleteContent> buildDefaultWarnings() {
        // The strings are added in resource order from des1 to des5, and the list keeps that
        // order.
        List<DeleteAccountResponse.DeleteContent> warnings = new ArrayList<>();

        addContent(warnings, context.getString(R.string.login_unify_str_cancel_account_warning_des1));
        addContent(warnings, context.getString(R.string.login_unify_str_cancel_account_warning_des2));
        addContent(warnings, context.getString(R.string.login_unify_str_cancel_account_warning_des3));
        addContent(warnings, context.getString(R.string.login_unify_str_cancel_account_warning_des4));
        addContent(warnings, context.getString(R.string.login_unify_str_cancel_account_warning_des5));
        return warnings;
    }


    /**
     * 请求注销账号
     */
    private void requestDeleteAccount() {
        // The token is the login token from LoginStore, the phone number comes from the messenger,
        // and the scene comes from getScene.
        view.setFooterText(null);
        DeleteAccountParam param = new DeleteAccountParam(context, getScene())
                .setToken(LoginStore.getInstance().getToken()).setCell(messenger.getCell());
        CaptchaVerifyRequester.getInstance(context).deleteAccount(param, new DeleteAccountCallback(this));
    }

}
