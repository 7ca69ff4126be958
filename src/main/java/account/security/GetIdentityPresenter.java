/*
 * Presenter that asks the server for the account's identity by cell or by email, both read from
 * the shared messenger. requestIdentity builds the request and passes the reply to
 * GetIdentityCallback, which drives this presenter's PhoneView. The many static getters each
 * return the same inherited view or context. GetIdentityCallback and BackClickListener reach those
 * fields only through these getters.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import app.util5.StringUtils;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import app.login.flow.view.IdentityRequestView;
import app.login.ui.view.PhoneView;

public class GetIdentityPresenter extends LoginFlowPresenter<PhoneView> implements IdentityRequestView {

    public GetIdentityPresenter(@NonNull PhoneView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * Each getView or getContext helper below returns presenter.view or presenter.context
     * unchanged; the suffix does not change the result.
     */
    public static PageView getViewForLoading(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForEmpty(GetIdentityPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForError(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForFailureLoading(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForFailure(GetIdentityPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForFailure(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForEmpty(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForTitle(GetIdentityPresenter presenter) {
        return presenter.context;
    }

    public static Context getContextForMessage(GetIdentityPresenter presenter) {
        return presenter.context;
    }

    public static Context getContextForButton(GetIdentityPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForBack(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForDialog(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForPhone(GetIdentityPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForError(GetIdentityPresenter presenter) {
        return presenter.context;
    }

    @Override
    public void requestIdentity() {
        GetIdentityParam param = new GetIdentityParam(context, messenger.getScene());
        // Only one identifier is sent. An empty messenger email means a cell lookup with the email
        // set to an empty string; otherwise the email is sent and the cell is blanked.
        if (StringUtils.isEmpty(messenger.getEmail())) {
            param.setCell(messenger.getCell());
            param.setEmail("");
        } else {
            param.setCell("");
            param.setEmail(messenger.getEmail());
        }
        // The request goes through the CaptchaVerifyRequester instance for this context, and the
        // result arrives later in GetIdentityCallback, not in this method.
        CaptchaVerifyRequester.getInstance(context).getIdentity(param, new GetIdentityCallback(this));
    }

}
