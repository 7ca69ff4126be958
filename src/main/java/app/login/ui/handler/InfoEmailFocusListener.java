/*
 * Sends the tracking event named for the email input box each time the view it listens to gains
 * focus.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.InfoActionFragment;

public class InfoEmailFocusListener implements View.OnFocusChangeListener {
    public final InfoActionFragment fragment;

    public InfoEmailFocusListener(InfoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is tracked; losing focus sends nothing.
        if (hasFocus) {
            new EventTracker("tone_p_x_email_inputbox_ck").send();
        }
    }
}
