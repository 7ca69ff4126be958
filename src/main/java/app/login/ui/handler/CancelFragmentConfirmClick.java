/*
 * Click listener for the cancel fragment's confirm button: it starts the delete through the
 * presenter and then records a confirm-click tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.CancelFragment;

public class CancelFragmentConfirmClick implements View.OnClickListener {
    public final CancelFragment fragment;

    public CancelFragmentConfirmClick(final CancelFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View v) {
        fragment.presenter.onDeleteClick();
        // The event is sent once the presenter call returns, on every tap.
        new EventTracker("pub_login_confirm_ck").send();
    }
}
