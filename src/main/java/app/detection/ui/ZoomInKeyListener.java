/*
 * Key handler for the zoomed image screen that returns true for the back key whatever the action;
 * other keys return false and pass on.
 */
package app.detection.ui;

import android.view.KeyEvent;
import android.view.View;

import com.didi.safety.god.ui.ZoomInImageFragment;

/**
 * Consumes the back key.
 */
public class ZoomInKeyListener implements View.OnKeyListener {

    public final ZoomInImageFragment fragment;

    public ZoomInKeyListener(ZoomInImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
