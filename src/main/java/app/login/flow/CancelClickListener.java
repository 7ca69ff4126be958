/*
 * Cancel button of the other-way-login dialog shown by AuthFailureTask. It only sends a tracking
 * event and leaves the page state unchanged.
 */
package app.login.flow;

import android.view.View;

import app.login.state.EventTracker;

public class CancelClickListener implements View.OnClickListener {
    public final AuthFailureTask task;

    public CancelClickListener(AuthFailureTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        new EventTracker("pub_passport_app_login_other_cancel_ck").send();
    }
}
