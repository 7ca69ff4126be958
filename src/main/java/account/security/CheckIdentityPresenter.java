/*
 * Presenter for the identity-check page. submitIdentity sends the name and ID number typed into
 * the view, together with the phone number and scene number from the messenger, through
 * CaptchaVerifyRequester with a CheckIdentityCallback. The many static getters give that callback,
 * which lives in another class, access to the protected view and context. Every view getter
 * returns the same view and every context getter returns the same context, so they differ only in
 * name.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.CheckIdentityParam;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import app.login.flow.view.CheckIdentityView;
import app.login.ui.view.UserNameView;

public class CheckIdentityPresenter extends LoginFlowPresenter<UserNameView> implements CheckIdentityView {

    public CheckIdentityPresenter(@NonNull UserNameView userNameView, @NonNull Context context) {
        super(userNameView, context);
    }

    /**
     * The view is typed as PageView, so callers cast it to UserNameView for page-specific calls
     * such as showError.
     */
    public static PageView getViewForIdentity(CheckIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForIdentity(CheckIdentityPresenter presenter) {
        return presenter.context;
    }

    public static Context getContextForCheck(CheckIdentityPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForCheck(CheckIdentityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForError(CheckIdentityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForRetry(CheckIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForRetry(CheckIdentityPresenter presenter) {
        return presenter.context;
    }

    public static Context getContextForDialog(CheckIdentityPresenter presenter) {
        return presenter.context;
    }

    public static Context getContextForButton(CheckIdentityPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForButton(CheckIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForTitle(CheckIdentityPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForTitle(CheckIdentityPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submitIdentity() {
        view.clearFocus();

        // The phone number and scene number come from the messenger, while the name and ID number
        // are read from the view at the moment of submit.
        CheckIdentityParam param = new CheckIdentityParam(context, messenger.getSceneNum())
                .setCell(messenger.getCell()).setName(view.getUserName()).setIdNo(view.getIdNumber());
        // The callback holds this presenter and handles both the reply and a network failure.
        CaptchaVerifyRequester.getInstance(context).checkIdentity(param, new CheckIdentityCallback(this));
    }

}
