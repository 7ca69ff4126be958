/*
 * Handles the new-phone step on a PhoneOnlyView. submitNewPhone either rejects a number that
 * equals the current phone or sends a SetCellParam. That param carries the new number, the stored
 * ticket, and either the old phone or the current phone. SetCellCallback then routes the reply to
 * the code or new-code state.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.NewPhoneView;
import phone.format.PhoneUtils;
import app.login.ui.view.PhoneOnlyView;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import login.view.contract.PageView;

public class SetCellPresenter extends LoginFlowPresenter<PhoneOnlyView> implements NewPhoneView {

    public SetCellPresenter(@NonNull PhoneOnlyView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * All three static accessors return the same view. SetCellCallback uses them to hide loading
     * and clear focus.
     */
    public static PageView getLoadingView(SetCellPresenter presenter) {
        return presenter.view;
    }

    public static PageView getErrorView(SetCellPresenter presenter) {
        return presenter.view;
    }

    public static PageView getSuccessView(SetCellPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submitNewPhone() {
        // With no old phone, a current phone equal to the entered number (spaces stripped) shows
        // the consistency message and sends nothing.
        if (TextUtils.isEmpty(messenger.getOldPhone())
                && (!TextUtils.isEmpty(messenger.getPhone()) && messenger.getPhone().equals(PhoneUtils.stripSpaces(view.getPhone())))) {
            view.setBodyResId(R.string.login_unify_old_new_cell_consistent);
        } else {
            view.clearFocus();
            // The new number is stored with spaces removed, so "138 0000 0000" becomes
            // "13800000000". The param reads it through messenger.getNewPhone(), so the send
            // relies on createMessenger() returning that same messenger.
            createMessenger().setNewPhone(PhoneUtils.stripSpaces(view.getPhone()));

            SetCellParam param = new SetCellParam(context, getCommonParams())
                    .setNeedVerify(true)
                    .setNewCell(messenger.getNewPhone())
                    .setTicket(LoginStore.getInstance().getTicket());
            // At most one of oldCell and cell carries a number; the other is sent as an empty
            // string.
            if (TextUtils.isEmpty(messenger.getOldPhone())) {
                param.setOldCell("");
                param.setCell(messenger.getPhone());
            } else {
                param.setOldCell(messenger.getOldPhone());
                param.setCell("");
            }

            CaptchaVerifyRequester.from(context).send(param, new SetCellCallback(SetCellPresenter.this, view));
        }
    }

}
