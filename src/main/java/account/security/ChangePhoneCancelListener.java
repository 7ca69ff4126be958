/*
 * Handles the cancel button of the change-phone confirm dialog that SetCellCodePresenter builds.
 * It hides the loading indicator and records a cancel click event.
 */
package account.security;

import android.view.View;

import app.login.state.EventTracker;

/**
 * 换绑确认弹窗取消监听
 */
public class ChangePhoneCancelListener implements View.OnClickListener {
    public final SetCellCodePresenter owner;

    public ChangePhoneCancelListener(SetCellCodePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SetCellCodePresenter.cancelDialogView(owner).hideLoading();
        new EventTracker("pub_change_phone_number_popconfirmcancel_ck").send();
    }
}
