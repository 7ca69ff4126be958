package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.ResetPasswordView;
import com.didi.unifylogin.view.ResetPwdFragment;

public class ResetPwdClickListener implements View.OnClickListener {
    public final ResetPwdFragment fragment;

    public ResetPwdClickListener(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The presenter must be a ResetPasswordPresenter or the cast throws; this click sends the
        // new password.
        ResetPasswordView presenter = (ResetPasswordView) ResetPwdFragment.getPresenter(fragment);
        presenter.resetPassword();
    }
}
