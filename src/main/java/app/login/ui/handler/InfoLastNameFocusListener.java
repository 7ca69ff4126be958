/*
 * Sends the tracking event named for the last-name input box each time the view it listens to
 * gains focus.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.InfoActionFragment;

public class InfoLastNameFocusListener implements View.OnFocusChangeListener {
    public final InfoActionFragment fragment;

    public InfoLastNameFocusListener(InfoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is tracked; losing focus sends nothing.
        if (hasFocus) {
            new EventTracker("tone_p_x_lname_inputbox_ck").send();
        }

    }
}
