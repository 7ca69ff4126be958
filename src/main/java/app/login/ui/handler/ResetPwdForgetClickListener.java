/*
 * Handles the forgot-password link: it logs the click under the fragment's log tag, then sends the
 * fragment to its forgot-password flow.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.LoginLogger;
import com.didi.unifylogin.view.ResetPwdFragment;

public class ResetPwdForgetClickListener implements View.OnClickListener {
    public final ResetPwdFragment fragment;

    public ResetPwdForgetClickListener(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With a tag of "Reset" the logged line reads "Reset forgetPwdTv click".
        LoginLogger.log(ResetPwdFragment.getLogTag(fragment) + " forgetPwdTv click");
        ResetPwdFragment.callGotoForgetPwd(fragment);
    }
}
