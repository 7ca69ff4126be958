/*
 * Handles the cancel button of the business-authorization dialog: it tells every listener in two
 * registry lists that the user cancelled, then closes the dialog, shows the login-failed warning
 * toast and finishes the activity.
 */
package app.login.biz;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;
import login.ui.listener.LoginDialogs;

public class BizAuthorCancelListener implements View.OnClickListener {
    public final BizAuthorActivity activity;
    public final FreeDialog dialog;

    public BizAuthorCancelListener(BizAuthorActivity bizAuthorActivity, FreeDialog freeDialog) {
        activity = bizAuthorActivity;
        dialog = freeDialog;
    }

    @Override
    public void onClick(View view) {
        // Both registry lists are notified before the dialog is dismissed or finish is called, so
        // listeners hear of the cancel while the activity is still open.
        for (LoginListeners.BizAuthListener listener : LoginListenerRegistry.getLogoutListeners())
            listener.onCancel();
        for (LoginListeners.BizAuthResultListener listener : LoginListenerRegistry.getLoginStateListeners())
            listener.onCancel();
        dialog.dismiss();
        LoginDialogs.showWarnToastResId(BizAuthorActivity.getContext(activity), R.string.login_unify_login_fail);
        activity.finish();
    }
}
