/*
 * Receives the outcome of an intercepted login on the one-key login screen. On failure it updates
 * the screen state, logs and toasts the message, reports the failure to the activity, clears
 * stored user info and sends a tracking event with the error code; on success it finishes the
 * activity with RESULT_OK and the stored messenger.
 */
package app.login.biz;

import android.app.Activity;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import login.ui.listener.LoginDialogs;
import app.util5.StringUtils;

public class OneLoginListener implements LoginListeners.InterceptLoginListener {
    public final FragmentMessenger messenger;
    public final OneLoginActivity activity;

    public OneLoginListener(final OneLoginActivity oneLoginActivity, FragmentMessenger messenger) {
        activity = oneLoginActivity;
        this.messenger = messenger;
    }

    @Override
    public void onLoginFailed(final int code, final String errorMessage) {
        OneLoginActivity.updateState(activity, false, errorMessage);
        // The log needs only a non-null message, while the toast also skips any message that
        // StringUtils.isEmpty reports as empty.
        if (errorMessage != null)
            LoginLogger.log(OneLoginActivity.getLogTag(activity) + " interceptLogin--onFailed : " + code + ":" + errorMessage);
        if (!StringUtils.isEmpty(errorMessage))
            LoginDialogs.showErrorToast(OneLoginActivity.getContext(activity), errorMessage);
        activity.onLoginFail();
        LoginStore.getInstance().clearUserInfo();
        new EventTracker("tone_p_x_login_fail_sw").add("errno", code).add("isAppErrno", true).send();
    }

    @Override
    public void onSuccess() {
        LoginLogger.log(OneLoginActivity.getTag(activity) + " interceptLogin--Success ");
        activity.finishWithResult(Activity.RESULT_OK, messenger);
    }
}
