/*
 * Key listener for the register-failed screen that blocks the back key.
 */
package safety.god.detection.ui;

import android.view.KeyEvent;
import android.view.View;

import com.didi.safety.god2020.ui.RegisterFailedFragment;

public class RegisterFailedKeyListener implements View.OnKeyListener {
    public final RegisterFailedFragment fragment;

    public RegisterFailedKeyListener(final RegisterFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Returning true for back consumes it, so back does not leave this screen. Every other key
        // returns false and is handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
