/*
 * Cancel handler that SetCellPromptPresenter passes to its phone-confirm dialog; onClick is empty,
 * so a tap runs no code here.
 */
package account.security;

import android.view.View;

/**
 * 确认手机号弹窗的取消按钮
 */
public class EmptyClickListener implements View.OnClickListener {
    public final SetCellPromptPresenter owner;

    public EmptyClickListener(SetCellPromptPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

}
