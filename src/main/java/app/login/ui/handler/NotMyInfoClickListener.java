/*
 * Click handler on the multi-identity screen that resets a presenter, resets the code timer and
 * logs the tap.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.LoginLogger;

import com.didi.unifylogin.view.MultiIdentityFragment;

public class NotMyInfoClickListener implements View.OnClickListener {
    public final MultiIdentityFragment multiIdentityFragment;

    public NotMyInfoClickListener(MultiIdentityFragment multiIdentityFragment) {
        this.multiIdentityFragment = multiIdentityFragment;
    }

    @Override
    public void onClick(View v) {
        MultiIdentityFragment.getNotMyInfoPresenter(multiIdentityFragment).onReset();
        // codeTimer is a public fragment field, reset directly here rather than through a
        // presenter.
        multiIdentityFragment.codeTimer.reset();
        LoginLogger.log(MultiIdentityFragment.getLogTagForNotMyInfo(multiIdentityFragment) + " onClickNotMyInfo");
    }
}
