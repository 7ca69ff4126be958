/*
 * Presenter for the new-phone entry step of a phone change. A number equal to the old phone is
 * rejected with a toast; otherwise the number is stored as the new cell and the flow moves to the
 * new-code state. Its title update also pushes configured body and toast texts to the view.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.NewPhoneView;
import app.login.ui.view.PhoneOnlyView;
import login.api.LoginConfig;
import login.ui.listener.LoginDialogs;
import phone.format.PhoneUtils;

public class PhoneChangeVerifyPresenter extends LoginFlowPresenter<PhoneOnlyView> implements NewPhoneView {


    public PhoneChangeVerifyPresenter(@NonNull PhoneOnlyView phoneView, @NonNull Context context) {
        super(phoneView, context);
    }

    @Override
    public void submitNewPhone() {
        String phone = PhoneUtils.stripSpaces(view.getPhone());
        String oldPhone = LoginConfig.getTexts(messenger).getOldPhone(context);
        // A null old phone skips the check, so any number is accepted.
        if (null != oldPhone && oldPhone.equals(phone)) {
            LoginDialogs.showToast(context, context.getString(R.string.login_unify_str_input_new_phone));
        } else {
            createMessenger().setNewCell(phone);
            changeState(LoginState.STATE_NEW_CODE);
        }

    }

    @Override
    public void updateTitle() {
        super.updateTitle();

        String bodyText = LoginConfig.getTexts(messenger).getBodyText(context);
        // Empty or null texts leave the view's current body text in place and show no toast.
        if (!TextUtils.isEmpty(bodyText)) {
            view.setBodyText(bodyText);
        }
        String toastText = LoginConfig.getTexts(messenger).getToastText(context);
        if (!TextUtils.isEmpty(toastText)) {
            view.showToast(toastText);
        }
    }
}
