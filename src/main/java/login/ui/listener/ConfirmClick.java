/*
 * Confirm-button handler that asks the fragment's presenter to confirm and then sends a tracking
 * event.
 */
package login.ui.listener;

import android.view.View;

import app.login.flow.view.CellView;
import app.login.state.EventTracker;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class ConfirmClick implements View.OnClickListener{

    public final AbsLoginHomeFragment fragment;

    public ConfirmClick(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * fragment.presenter must be a CellView, or the cast throws ClassCastException before the
     * event is sent.
     */
    @Override
    public void onClick(View v) {
        ((CellView) fragment.presenter).confirm();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
