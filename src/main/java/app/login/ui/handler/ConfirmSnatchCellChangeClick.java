/*
 * Click listener on the confirm-snatch-cell page that sends two tracking events and then asks the
 * presenter, cast to ConfirmView, to submit the cell with submitSetCell(false, true).
 */
package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.ConfirmView;
import app.login.state.EventTracker;
import com.didi.unifylogin.view.ConfirmSnatchCellFragment;

public class ConfirmSnatchCellChangeClick implements View.OnClickListener {

    public final ConfirmSnatchCellFragment fragment;

    public ConfirmSnatchCellChangeClick(final ConfirmSnatchCellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new EventTracker("tone_p_x_phoechge_change_ck").send();
        // Both events go out before the submit call.
        new EventTracker("pub_login_confirm_ck").send();
        ((ConfirmView) ConfirmSnatchCellFragment.getPresenter(fragment)).submitSetCell(false, true);
    }
}
