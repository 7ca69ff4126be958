/*
 * Key listener for the verify-failed screen that blocks the back key.
 */
package safety.god.detection.ui;

import android.view.KeyEvent;
import android.view.View;

import com.didi.safety.god2020.ui.VerifyFailedFragment;

public class VerifyFailedKeyListener implements View.OnKeyListener {
    public final VerifyFailedFragment fragment;

    public VerifyFailedKeyListener(VerifyFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only back is consumed, so the user cannot leave this screen with it.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
