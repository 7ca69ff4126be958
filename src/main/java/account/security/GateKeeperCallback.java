/*
 * Handles the reply of the phone-number check for LoginPhonePresenter and decides how sign-in
 * continues. The loading indicator is hidden first, for every reply and for transport failures. On
 * errno 0 with at least one role, the account details from the reply are copied into LoginStore
 * and the presenter's messenger. Then either the role list is shown, or the single role's id and
 * login type are applied through selectLoginType. Errno 40001 puts the reply's error text into the
 * phone field, and other errnos are tracked with their errno and shown as an error.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import login.api.LoginManager;
import app.login.state.EventTracker;
import app.login.store.LoginStore;
import app.net.rpc.RpcService;

import java.io.IOException;

public class GateKeeperCallback implements RpcService.RpcCallback<GateKeeperResponse> {

    public final LoginPhonePresenter presenter;

    public GateKeeperCallback(LoginPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GateKeeperResponse response) {
        this.presenter.view.hideLoading();
        if (response == null) {
            this.presenter.view.showError(this.presenter.context.getResources().getString(R.string.login_unify_net_error));
            return;
        }
        switch (response.errno) {
            case 0:
                // Errno 0 with a null or empty role list is shown as an error, using the reply's
                // message when it has one, and nothing is stored.
                if (response.roles == null || response.roles.isEmpty()) {
                    this.presenter.view.showError(
                            !TextUtils.isEmpty(response.error) ? response.error :
                                    this.presenter.context.getResources().getString(R.string.login_unify_net_error));
                    break;
                }
                // User type goes to both LoginStore and the messenger, and the other fields only
                // to the messenger. PasswordLoginPresenter.onInit reads faceDes and backUpEntry
                // from its messenger to pick its alternate login mode.
                LoginStore.getInstance().setUserType(response.usertype);
                this.presenter.messenger.setUserType(response.usertype);
                this.presenter.messenger.setEmail(response.email);
                this.presenter.messenger.setCredential(response.credential);
                this.presenter.messenger.setFaceDes(response.faceDes);
                this.presenter.messenger.setBackUpEntry(response.backUpEntry);
                this.presenter.messenger.setSignupText(response.signupText);

                // With several roles the user picks one. With one, its id and login_type are used
                // directly. An empty list is handled above as a success without roles.
                if (response.roles.size() > 1) {
                    LoginStore.getInstance().setMultiRole(true);
                    this.presenter.view.showRoles(response.roles);
                } else {
                    LoginStore.getInstance().setMultiRole(false);
                    // Example: roles [{id 7, login_type 2}] stores role id 7, clears the
                    // multi-role flag, and selectLoginType(2) moves to the password state.
                    LoginStore.getInstance().setRoleId(response.roles.get(0).id);
                    this.presenter.selectLoginType(response.roles.get(0).login_type);
                }
                // These two events are sent whichever role branch ran. The new-user event is added
                // only when the login manager says the user is new.
                new EventTracker("tone_p_x_login_user_enter").send();
                new EventTracker("tone_p_x_login_confm_usertype_ck").send();
                if (LoginManager.getInstance().isNewUser()) {
                    new EventTracker("tone_p_x_login_confm_newuser_ck").send();
                    break;
                }
                break;
            case 40001:
                // Errno 40001 uses the error field as a phone value rather than as a message, and
                // no error is shown.
                this.presenter.view.setPhone(response.error);
                break;
            default:
                new EventTracker("tone_p_x_login_phone_check")
                        .addParam("errno", response.errno).send();
                this.presenter.view.showError(!TextUtils.isEmpty(response.error)
                        ? response.error : this.presenter.context.getResources().getString(R.string.login_unify_net_error));
                break;
        }
    }

    @Override
    public void onFailure(IOException error) {
        this.presenter.view.hideLoading();
        this.presenter.view.showError(this.presenter.context.getResources().getString(R.string.login_unify_net_error));
    }
}
