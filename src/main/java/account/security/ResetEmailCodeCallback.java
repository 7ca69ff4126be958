/*
 * Handles the email activation result for ResetEmailCodePresenter. A non-zero errno refreshes the
 * multi-step view and returns false. errno 0 saves the returned email in LoginStore and shows a
 * one-button dialog, whose listener is given this callback.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import login.view.contract.PageView;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;
import net.melsatia.BaseCallback;

/**
 * 邮箱激活网络回调
 */
public class ResetEmailCodeCallback extends BaseCallback<SetEmailResponse> {

    public final ResetEmailCodePresenter resetEmailPresenter;

    public ResetEmailCodeCallback(ResetEmailCodePresenter resetEmailPresenter, PageView view) {
        super(view);
        this.resetEmailPresenter = resetEmailPresenter;
    }

    @Override
    public boolean handleResponse(SetEmailResponse emailResponse) {
        if (emailResponse.errno != 0) {
            ((MultiStepView) ResetEmailCodePresenter.getViewForFailure(resetEmailPresenter)).refreshState();
            return false;
        }
        // The email is stored before the dialog opens, so it is saved whatever happens with the
        // dialog.
        LoginStore.getInstance().setEmail(emailResponse.email);
        ResetEmailCodePresenter.getViewForSuccess(resetEmailPresenter).showDialogWithButton(
                context.getString(R.string.login_unify_activated_dialog_title),
                context.getString(R.string.login_unify_activated_dialog_msg),
                context.getString(R.string.login_unify_str_know_btn),
                new ActivatedDialogListener(ResetEmailCodeCallback.this));
        return true;
    }

}
