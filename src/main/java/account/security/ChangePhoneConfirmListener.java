/*
 * Handles the confirm button of the change-phone dialog by resubmitting the set-cell request and
 * recording a click event.
 */
package account.security;

import android.view.View;

import app.login.state.EventTracker;

/**
 * 换绑确认弹窗确定监听
 */
public class ChangePhoneConfirmListener implements View.OnClickListener {
    public final SetCellCodePresenter owner;

    public ChangePhoneConfirmListener(SetCellCodePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Sends force false, unlike the first submit, which sends true.
        owner.submitSetCell(false, false);
        new EventTracker("pub_change_phone_number_popconfirmok_ck").send();
    }
}
