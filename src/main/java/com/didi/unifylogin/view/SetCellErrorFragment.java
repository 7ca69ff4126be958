/*
 * A prompt screen for a phone number that cannot be changed. onFillerReady sets a theme-dependent
 * icon and the unable-to-change-phone title on the base prompt, and the next button goes to
 * SetCellErrorBackClickListener. It uses a generic LoginFlowPresenter and reports
 * STATE_SETCELL_ERROR.
 */
package com.didi.unifylogin.view;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.utils.LoginState;

import login.ui.listener.LoginDialogs;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import app.login.ui.handler.SetCellErrorBackClickListener;

public class SetCellErrorFragment extends AbsPromptFragment {

    public SetCellErrorFragment() {
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<>(this, context);
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new SetCellErrorBackClickListener(this));
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        setIcon(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_set_cell_icon));
        setTitle(getString(R.string.login_unify_unable_change_phone));
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_SETCELL_ERROR;
    }
}
