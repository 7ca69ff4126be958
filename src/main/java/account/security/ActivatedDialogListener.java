/*
 * Click handler that, on tap, looks up its owner callback's presenter view through
 * ResetEmailCodePresenter and sets its icon resource id to -1.
 */
package account.security;

import android.view.View;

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
        ResetEmailCodePresenter.getView(owner.resetEmailPresenter).setIconResId(-1);
    }
}
