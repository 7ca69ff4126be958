/*
 * Sends the fragment back, then records the confirm click event that the other confirm buttons
 * also send.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.SetCellErrorFragment;

public class SetCellErrorBackClickListener implements View.OnClickListener {
    public final SetCellErrorFragment fragment;

    public SetCellErrorBackClickListener(SetCellErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // goBack runs before tracking, so the event is recorded only if it returns normally.
        fragment.goBack();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
