package app.login.ui.handler;

import android.view.View;

import app.core.login.presenter.flow.ResetPwdPresenter;
import com.didi.unifylogin.view.ResetPwdFragment;

public class ResetPwdClickListener implements View.OnClickListener {
    public final ResetPwdFragment fragment;

    public ResetPwdClickListener(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The presenter must be a ResetPwdPresenter or the cast throws; this click only reports a
        // phone change.
        ResetPwdPresenter presenter = (ResetPwdPresenter) ResetPwdFragment.getPresenter(fragment);
        presenter.onPhoneChanged();
    }
}
