/*
 * Narrows InfoActionFragment to a single action by hiding the second action and the tip, under the
 * email-action login state.
 */
package com.didi.unifylogin.view;

import com.didi.unifylogin.utils.LoginState;

public class EmailActionFragment extends InfoActionFragment {

    @Override
    public void initViews() {
        super.initViews();
        setSecondActionVisible(false);
        setTipVisible(false);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_EMAIL_ACTION;
    }
}
