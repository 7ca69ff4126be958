/*
 * Closes a SetPhoneActivity with a stored result code, first telling the scan listener, if one is
 * registered, that setting the phone finished.
 */
package app.login.biz;

import com.didi.unifylogin.entrance.SetPhoneActivity;

import app.login.listener.LoginListenerRegistry;

public class SetPhoneRunnable implements Runnable {
    public final SetPhoneActivity activity;
    public final int resultCode;

    public SetPhoneRunnable(final SetPhoneActivity setPhoneActivity, final int realLoginResult) {
        activity = setPhoneActivity;
        resultCode = realLoginResult;
    }

    public void run() {
        if (LoginListenerRegistry.getScanListener() != null)
            LoginListenerRegistry.getScanListener().onSetPhoneFinished(activity);
        // The result is set before finish so that it is delivered to the caller when the activity
        // closes.
        activity.setResult(resultCode);
        activity.finish();
    }
}
