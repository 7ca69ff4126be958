package account.security;

import android.view.View;

import app.login.ui.view.MultiStepView;

/**
 * 邮箱激活弹窗
 */
public class ActivatedDialogListener implements View.OnClickListener {
    public final SetEmailCallback3 owner;

    public ActivatedDialogListener(SetEmailCallback3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MultiStepView) ResetEmailPresenter2.getView(owner.resetEmailPresenter)).setIconResId(-1);
    }
}
