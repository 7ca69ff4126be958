/*
 * Key handler for the detection error screen that returns true for the back key on both press and
 * release, since the action is not checked; every other key returns false and passes on.
 */
package app.detection.ui;

import android.view.KeyEvent;
import android.view.View;

import com.didi.safety.god.ui.DetectionErrorFragment;

/**
 * Consumes the back key.
 */
public class DetectionErrorKeyListener implements View.OnKeyListener {

    public final DetectionErrorFragment fragment;

    public DetectionErrorKeyListener(DetectionErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
