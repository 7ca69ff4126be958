/*
 * Shows the prompt before setting a unified password: a title, a subtitle that includes the masked
 * phone number, and a confirm button. The presenter is a generic LoginFlowPresenter, and the base
 * fragment is used without a type argument.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import app.login.ui.handler.PreSetPwdConfirmClickListener;
import phone.format.PhoneUtils;

public class PreSetPwdFragment extends AbsLoginBaseFillerFragment {
    public TextView subTitleText;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<>(this, context);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_PWD;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_pre_set_pwd, container, false);
        titleView = root.findViewById(R.id.tv_title);
        subTitleText = root.findViewById(R.id.tv_sub_title);
        nextButton = root.findViewById(R.id.btn_next);
        return root;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        // The masked cell is passed as the format argument of the tips string resource.
        subTitleText.setText(getString(R.string.login_unify_pre_set_unify_pwd_tips, PhoneUtils.maskPhone(messenger.getCell())));
    }

    @Override
    public void bindListeners() {
        // The confirm handler gets this fragment and acts through its presenter.
        nextButton.setOnClickListener(new PreSetPwdConfirmClickListener(this));
    }

    @Override
    public boolean isInputPage() {
        return false;
    }
}
