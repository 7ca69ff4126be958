/*
 * Prompt page about a cell number, built on AbsPromptFragment with a SetCellPromptPresenter; its
 * next button runs ConfirmSnatchCellChangeClick. On resume it asks RealNameLauncher whether a
 * real-name step came back. If so, it logs that and submits the set-cell request through the
 * presenter with the arguments true and false.
 */
package com.didi.unifylogin.view;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import login.ui.listener.LoginDialogs;
import account.security.SetCellPromptPresenter;
import app.login.flow.view.ConfirmView;
import app.login.state.LoginLogger;
import app.login.state.RealNameLauncher;
import app.login.ui.handler.ConfirmSnatchCellChangeClick;

public class ConfirmSnatchCellFragment extends AbsPromptFragment<ConfirmView> {

    /**
     * Static accessor so that outside code, such as the change click handler, can reach the
     * inherited presenter.
     */
    public static LoginPresenter getPresenter(ConfirmSnatchCellFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        setIcon(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_set_cell_icon));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new ConfirmSnatchCellChangeClick(this));
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_SNATCH;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume. The presenter's submitSetCell runs only when
        // takeRealNameFlag returns true.
        if (RealNameLauncher.takeRealNameFlag()) {
            LoginLogger.log(tag + " onResume handleIdentityBack");
            presenter.submitSetCell(true, false);
        }
    }

    @Override
    public ConfirmView createPresenter() {
        return new SetCellPromptPresenter(this, context);
    }
}
