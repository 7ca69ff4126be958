/*
 * Code step of changing the account's number: the user enters the code sent to the old number.
 * submitCode sends it with the role, old and new country ids, new number, code type and the ticket
 * held in LoginStore. The request carries either the email or the cell, chosen by whether the
 * messenger has an email, and SetCellEmailCallback takes the reply.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;

public class SetCellOldCodePresenter extends BasePresenter {

    public SetCellOldCodePresenter(@NonNull MultiStepView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void updateView() {
        super.updateView();
        view.setPolicyText(false, context.getString(R.string.login_unify_input_old_cell_code), "", "");
    }

    @Override
    public void submitCode() {
        view.setFooterText(null);
        // The code is stored first, since setCode below reads it back from the messenger.
        messenger.setCode(view.getCode());
        SetCellParam param =
                new SetCellParam(context, getScene()).setRole(messenger.getRole())
                        .setCountryId(messenger.getCountryId())
                        .setNewCell(messenger.getNewCell())
                        .setNewCountryId(messenger.getNewCountryId())
                        .setCodeType(messenger.getCodeType())
                        .setCode(messenger.getCode())
                        .setTicket(LoginStore.getInstance().getTicket());
        // only one of email and cell is sent
        if (TextUtils.isEmpty(messenger.getEmail())) {
            // With a null or empty email the cell is sent and the email goes as an empty string;
            // otherwise the email is sent and the cell goes empty.
            param.setEmail("");
            param.setCell(messenger.getCell());
        }
        else {
            param.setEmail(messenger.getEmail());
            param.setCell("");
        }
        CaptchaVerifyRequester.getInstance(context).setCell(param, new SetCellEmailCallback(this));
    }
}
