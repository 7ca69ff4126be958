package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.ResetPasswordView;
import com.didi.unifylogin.view.ResetPwdFragment;

public class ResetPwdSecondaryClickListener implements View.OnClickListener {
    public final ResetPwdFragment fragment;

    public ResetPwdSecondaryClickListener(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog's button sends the new password, as the screen's button does.
        ResetPasswordView presenter = (ResetPasswordView) ResetPwdFragment.getPresenter(fragment);
        presenter.resetPassword();
    }
}
