/*
 * Keeps all of ConfirmPhoneFragment's layout, set-up and listeners, changing only the reported
 * login state and using a RealNameNoticePresenter.
 */
package com.didi.unifylogin.view;

import com.didi.unifylogin.utils.LoginState;

import account.security.RealNameNoticePresenter;
import app.login.flow.view.IdentityRequestView;

public class IdentityPhoneFragment extends ConfirmPhoneFragment {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_IDENTITY_PHONE;
    }

    @Override
    public IdentityRequestView createPresenter() {
        return new RealNameNoticePresenter(this, context);
    }
}
