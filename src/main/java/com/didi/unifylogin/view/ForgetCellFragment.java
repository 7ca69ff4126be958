/*
 * Static page: it inflates its layout without keeping any view references, binds no listeners and
 * uses the generic LoginFlowPresenter. All it adds is the layout and the forget-cell login state.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;

public class ForgetCellFragment extends AbsLoginBaseFragment {
    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<>(this, context);
    }

    /**
     * Left empty because no views are looked up here to attach listeners to.
     */
    @Override
    public void bindListeners() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.login_unify_fragment_forget_cell, parent, false);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_FORGET_CELL;
    }
}
