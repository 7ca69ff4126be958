/*
 * Closes a CancelActivity with a stored result code, first telling the one-key listener, if one is
 * registered, that the cancel flow finished.
 */
package app.login.biz;

import com.didi.unifylogin.entrance.CancelActivity;

import app.login.listener.LoginListenerRegistry;

public class CancelActivityRunnable implements Runnable {
    public final CancelActivity activity;
    public final int resultCode;

    public CancelActivityRunnable(final CancelActivity cancelActivity, final int realLoginResult) {
        activity = cancelActivity;
        resultCode = realLoginResult;
    }

    public void run() {
        // With no one-key listener registered, the activity still gets its result and finishes.
        if (LoginListenerRegistry.getOnekeyListener() != null)
            LoginListenerRegistry.getOnekeyListener().onCancelFinished(activity);
        activity.setResult(resultCode);
        activity.finish();
    }
}
