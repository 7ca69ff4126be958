/*
 * A phone-input screen for binding a phone number after third-party login. It hides the agreement
 * row, checkbox, skip button and third-party area, and sets the bind title. It also marks the
 * messenger as binding, and it pre-fills the phone field when the bind info carries a non-empty
 * phone.
 */
package com.didi.unifylogin.view;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.utils.LoginState;

/**
 * 三方登录绑定手机号
 */
public class ThirdPartyPhoneFragment extends InputPhoneFragment {

    public ThirdPartyPhoneFragment() {
    }

    @Override
    public boolean hasLawCheckBox() {
        return false;
    }

    @Override
    public void onAgreementTextSet(SpannableStringBuilder spanText) {
        // Empties the caller's builder in place and hides the agreement row. It does not call
        // super.
        spanText.clear();
        lawLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        setSubtitleVisible(true);
        setRightVisible(false);
        setPolicyText(false, getString(R.string.login_unify_third_phone_title), getString(R.string.login_unify_input_phone_sub_title), "");
        if (lawCheckBox != null) {
            lawCheckBox.setVisibility(View.GONE);
        }
        skipButton.setVisibility(View.GONE);
        hideThirdPartContainer();
        messenger.setThirdPartyBind(true);
        // The phone is pre-filled only when bind info exists and its phone is non-empty.
        if (messenger.getBindInfo() != null && !TextUtils.isEmpty(messenger.getBindInfo().getPhone())) {
            phoneInput.setText(messenger.getBindInfo().getPhone());
        }
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_BIND_THIRD_PHONE;
    }

}
