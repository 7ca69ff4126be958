/*
 * Handles the reply to GetIdentityPresenter.requestIdentity. Each path first hides the loading
 * indicator, then turns the server's errno into a state change, a phone prefill, a dialog or an
 * error message. It reaches the presenter's view and context only through the presenter's static
 * getters. The dialog's button hands control back through BackClickListener.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.utils.LoginState;
import app.net.rpc.RpcService;
import app.util5.StringUtils;
import app.login.ui.view.PhoneView;
import app.login.state.EventTracker;

import java.io.IOException;

public class GetIdentityCallback implements RpcService.RpcCallback<BaseResponse> {

    public final GetIdentityPresenter presenter;


    public GetIdentityCallback(GetIdentityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        GetIdentityPresenter.getViewForLoading(presenter).hideLoading();
        // A null body is handled like a network failure and shows the shared net-error string.
        if (baseResponse == null) {
            GetIdentityPresenter.getViewForEmpty(presenter).showError(GetIdentityPresenter.getContextForEmpty(presenter).getString(R.string.login_unify_net_error));
            return;
        }
        switch (baseResponse.errno) {
            case 0:
                // An errno of 0 moves the flow to the new-phone state.
                presenter.changeState(LoginState.STATE_NEW_PHONE);
                break;
            // Code 40001 puts the server's error text into the phone field through setPhone, so
            // this case needs the view to be a PhoneView or the cast fails.
            case 40001:
                ((PhoneView) GetIdentityPresenter.getViewForPhone(presenter)).setPhone(baseResponse.error);
                break;
            // Code 41009 shows a one-button not-found-account dialog whose button goes back, then
            // records the popup-shown event.
            case 41009: {
                GetIdentityPresenter.getViewForDialog(presenter).showDialogWithButton(
                        GetIdentityPresenter.getContextForTitle(presenter).getString(R.string.login_unify_verify_dialog_not_find_account_title),
                        GetIdentityPresenter.getContextForMessage(presenter).getString(R.string.login_unify_verify_dialog_not_find_account_message),
                        GetIdentityPresenter.getContextForButton(presenter).getString(R.string.login_unify_verify_dialog_know_button),
                        new BackClickListener(this));
                new EventTracker("pub_unable_retrieve_account_popup_sw").track();
                break;
            }
            default: {
                // Any other code shows the server message, or the net-error string when that
                // message is empty.
                GetIdentityPresenter.getViewForError(presenter).showError(StringUtils.isEmpty(baseResponse.error) ? GetIdentityPresenter.getContextForError(presenter).getString(R.string.login_unify_net_error) : baseResponse.error);
                break;
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        // On a transport failure the exception is not shown; the user sees only the generic
        // net-error string after loading is hidden.
        GetIdentityPresenter.getViewForFailureLoading(presenter).hideLoading();
        GetIdentityPresenter.getViewForFailure(presenter).showError(GetIdentityPresenter.getContextForFailure(presenter).getString(R.string.login_unify_net_error));
    }
}
