package account.security;

import android.view.View;

import app.login.ui.view.MultiStepView;

/**
 * 邮箱激活弹窗
 */
public class ActivatedDialogListener implements View.OnClickListener {
    public final ResetEmailCodeCallback owner;

    public ActivatedDialogListener(ResetEmailCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MultiStepView) ResetEmailCodePresenter.getView(owner.resetEmailPresenter)).setIconResId(-1);
    }
}
