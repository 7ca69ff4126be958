/*
 * Change button of the phone-confirm dialog; a tap resubmits the set-cell request through the
 * owner presenter, untracked and unconfirmed.
 */
package account.security;

import android.view.View;

/**
 * 确认手机号弹窗的修改按钮
 */
public class RetryClickListener implements View.OnClickListener {
    public final SetCellPromptPresenter owner;

    public RetryClickListener(SetCellPromptPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitSetCell(false, false);
    }
}
