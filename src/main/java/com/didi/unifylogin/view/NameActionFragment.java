/*
 * Name-entry variant of the info action screen: it reports STATE_NAME_ACTION, starts with the
 * action disabled and hides the subtitle.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;

public class NameActionFragment extends InfoActionFragment {
    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NAME_ACTION;
    }

    @Override
    public void initViews() {
        super.initViews();
        setActionEnabled(false);
        this.subTitleView.setVisibility(View.GONE);
    }
}
