/*
 * Shows a page with two retrieve choices, "code not received" and "phone forgotten". Each choice
 * is a button whose handler gets this fragment. The base fragment is used without a type argument,
 * and the presenter is a generic LoginFlowPresenter.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import app.login.ui.handler.PreRetrieveForgetCellClick;
import app.login.ui.handler.PreRetrieveNoCodeClick;

public class PreRetrieveFragment extends AbsLoginBaseFragment {
    public Button notGetButton;
    public Button forgetCellButton;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<>(this, context);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_RETRIEVE;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_pre_retrieve, container, false);
        notGetButton = root.findViewById(R.id.btn_not_get);
        forgetCellButton = root.findViewById(R.id.btn_forget_cell);
        return root;
    }

    @Override
    public void bindListeners() {
        // The handlers reach the fragment and its presenter through the reference they are given.
        notGetButton.setOnClickListener(new PreRetrieveNoCodeClick(this));
        forgetCellButton.setOnClickListener(new PreRetrieveForgetCellClick(this));
    }
}
