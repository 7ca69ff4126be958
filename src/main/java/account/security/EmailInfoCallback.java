/*
 * Handles the reply to the email-info request from AccountSecurityPresenter.loadEmailStatus. A
 * network failure hides loading and shows the error panel. A non-zero errno shows the error panel
 * and returns false. On success it stores the email in the messenger and shows the email's status
 * and activation time.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;

import java.io.IOException;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;
import app.login.ui.view.EmailStatusView;

public class EmailInfoCallback extends BaseCallback<GetEmailInfoResponse> {
    public final AccountSecurityPresenter presenter;

    public EmailInfoCallback(AccountSecurityPresenter presenter, PageView pageView) {
        super(pageView);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(IOException e) {
        AccountSecurityPresenter.getViewForBind(presenter).hideLoading();
        ((EmailStatusView) AccountSecurityPresenter.getViewForSecurity(presenter)).showErrorPanel();
    }

    @Override
    public boolean handleResponse(GetEmailInfoResponse response) {
        if (response.errno != 0) {
            ((EmailStatusView) AccountSecurityPresenter.getViewForUnbind(presenter)).showErrorPanel();
            return false;
        }

        // Stored in the shared messenger, which ResetEmailPresenter also reads and writes.
        AccountSecurityPresenter.getMessengerForAccount(presenter).setEmail(response.email);

        ((EmailStatusView) AccountSecurityPresenter.getViewForAccount(presenter)).showEmailStatus(response.emailStatus,
                response.activationTime);

        return true;
    }
}
