/*
 * On confirm, records the click event and then submits the new password through the fragment's
 * static helper.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.ResetPwdFragment;

public class ResetPwdConfirmClickListener implements View.OnClickListener {
    public final ResetPwdFragment fragment;

    public ResetPwdConfirmClickListener(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is sent first, so it is recorded even if submitting throws.
        new EventTracker("pub_login_confirm_ck").send();
        ResetPwdFragment.callSubmitNewPwd(fragment);
    }
}
